/*
 * Shows one vendor's detail screen, chosen by the "vendorId" argument. It looks the vendor up
 * through the vendor data provider, then binds its tags, favorite button, image, biography and
 * section headers, and tracks a detail view in analytics on resume. Window insets pad the content
 * bottom and toolbar top, and a scroll listener fades a toolbar title in once the large title
 * scrolls past. If no vendor is found, the inset and scroll handling stay active but nothing else
 * is bound and nothing is tracked.
 */
package com.briterio.vendors.fragment

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import co.novemberfive.android.application.util.ScreenUtils
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.view.CoreFragment
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendor.model.provider.VendorDataProvider
import com.briterio.vendors.R
import com.briterio.vendors.databinding.VendorDetailFragmentBinding
import com.briterio.vendors.view.FavoriteVendorButton
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter

class VendorDetailFragment : CoreFragment(R.layout.vendor_detail_fragment) {
	private var mVendor: Vendor? = null
	private var mActionBarBackgroundDrawable: Drawable? = null
	private lateinit var binding: VendorDetailFragmentBinding

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding = VendorDetailFragmentBinding.bind(view)

		// Starts transparent so the scroll listener's first fade-in check against exactly 0f can
		// fire.
		binding.txtToolbarTitle.alpha = 0f

		Insetter.setOnApplyInsetsListener(binding.container) { _, insets, _ ->
			binding.contentContainer.updatePadding(
				bottom = insets.systemWindowInsetBottom
			)

			binding.toolbar.updatePadding(
				top = insets.systemWindowInsetTop
			)
		}

		binding.container.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
			if (scrollY > binding.txtTitle.top + binding.vendorItemContainer.top) {
				// Mid-animation alpha is neither 0 nor 1, so a fade already running is never
				// restarted or reversed by further scroll events.
				if (binding.txtToolbarTitle.alpha == 0f) {    // if not already faded, fade it in
					ObjectAnimator.ofFloat(binding.txtToolbarTitle, "alpha", 0f, 1f).apply {
						duration = 200
						interpolator = DecelerateInterpolator()
						start()
					}
				}
			} else {
				if (binding.txtToolbarTitle.alpha == 1f) {    // if not already fully faded, fade it out
					ObjectAnimator.ofFloat(binding.txtToolbarTitle, "alpha", 1f, 0f).apply {
						duration = 200
						interpolator = DecelerateInterpolator()
						start()
					}
				}
			}
		}

		// A missing argument becomes an empty id, and a null lookup result leaves the screen
		// unbound.
		val vendorId = arguments?.getString("vendorId") ?: ""
		mVendor = DataProviders.from(this).get(VendorDataProvider::class.java).find(vendorId)
		if (mVendor == null) return

		binding.tagsFlowLayout.bind(mVendor!!.linkedTags, false)
		binding.btnFavoriteVendor.bind(mVendor!!, false)
		binding.btnFavoriteVendor.type = FavoriteVendorButton.Type.Photo

		// Show vendor name
		if (mVendor!!.shouldShowImageOnDetail) {
			// Trims spaces and control characters, giving an empty title when the name is null.
			binding.txtTitle.text = mVendor!!.name?.trim { it <= ' ' } ?: ""
			binding.vendordetailview.visibility = View.VISIBLE

			// Load the image
			mVendor?.image?.getUrl(ScreenUtils.getWidthPx(view.context))?.let { url ->
				Picasso.get().load(url).circularProgressPlaceholder(view.context)
					.error(com.briterio.base.R.drawable.img_thumbs_artist_huge).into(binding.imgVendor)
			} ?: run {
				binding.imgVendor.setImageResource(com.briterio.base.R.drawable.img_thumbs_artist_huge)
			}
		} else {
			binding.vendordetailview.visibility = View.GONE
			mActionBarBackgroundDrawable?.alpha = 255
		}
		// Uses the same trimmed name, but stays null when the vendor has no name.
		binding.txtToolbarTitle.text = mVendor!!.name?.trim { it <= ' ' }
		binding.webViewBiography.bind(mVendor!!.biography ?: "")

		// show/hide headers
		val showBiographyHeader = mVendor!!.show_section_titles && binding.webViewBiography.isVisible
		binding.headerBiography.isVisible = showBiographyHeader

		// The socials header also needs at least one link.
		val showSocialsHeader = mVendor!!.show_section_titles && mVendor!!.links != null && !mVendor!!.links!!.asList().isNullOrEmpty()
		binding.headerSocials.isVisible = showSocialsHeader
	}

	override fun onResume() {
		super.onResume()
		if (mVendor != null) {
			// A missing name is tracked as an empty string.
			Analytics.getAnalytics().trackVendorDetailView(mVendor!!.name ?: "", mVendor!!.id.toString())
		}
	}
}
