/* Stand-in for the share SDK's list of targets (social.share.core.SocialMedia): name and app package. */
package social.share.core

enum class SocialMedia(val pkg: String?) {
    FACEBOOK("com.facebook.katana"),
    INSTAGRAM("com.instagram.android"),
    GALLERY(null),
    COMMON(null)
}
