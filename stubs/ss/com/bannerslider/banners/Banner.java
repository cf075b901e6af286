/*
 * Stand-in for the banner slider library's Banner: one page of a BannerSlider.
 */
package ss.com.bannerslider.banners;

public abstract class Banner {
}
