/*
 * Vendor record filled by Gson from the data JSON, holding display fields, tags, detail-page flags
 * and links.
 */
package com.briterio.vendor.model.entity

import com.briterio.base.model.Image

class Vendor(
    val id: String, val name: String?, val image: Image?, val biography: String?, val linkedTags: List<String>,
    val shouldShowImageOnDetail: Boolean, val show_section_titles: Boolean, val links: Array<String>?
)
