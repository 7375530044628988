#!/bin/sh
# Android's build: R classes, view bindings (layouts: one view to a line, id first).
set -e
T=target; P=com.briterio.base:com.briterio.schedule:com.briterio.vendors
mkdir -p $T/r $T/bindings
for a in $T/dependency/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d $T/classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/' $T/dependency/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $(printf ' -S %s' $T/dependency/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.ap_ --extra-packages $P
javac -nowarn -d $T/classes $(find $T/r -name R.java)
bind() {
  { echo "package $2.databinding
class $3(val root: android.view.View) {"
    awk -F'"' '/android:id/ { split($1, a, /[< ]+/); t = a[2] ~ /\./ ? a[2] : "android.widget." a[2]; id = n = substr($2, 6)
      while (match(n, /_./)) n = substr(n, 1, RSTART - 1) toupper(substr(n, RSTART + 1, 1)) substr(n, RSTART + 2)
      print "  val " n " = root.findViewById<" t ">(com.briterio.R.id." id ")!!" }' src/main/res/layout/$1.xml
    echo "  companion object { fun bind(view: android.view.View) = $3(view) }
}"; } > $T/bindings/$3.kt
}
bind schedule_list_fragment com.briterio.schedule ScheduleListFragmentBinding
bind vendor_detail_fragment com.briterio.vendors VendorDetailFragmentBinding
