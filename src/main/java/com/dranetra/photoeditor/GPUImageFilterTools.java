package com.dranetra.photoeditor;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The filter kinds of the curve list, and the adjuster that the editor's sliders drive.
 */
public class GPUImageFilterTools {

    /**
     * NORMAL, then one ACV_ kind per tone-curve file in res/raw of the same base name.
     */
    public enum FilterType {
        NORMAL,
        ACV_afterglow, ACV_alice_in_wonderland, ACV_ambers,
        ACV_august_march, ACV_aurora, ACV_blood_orange, ACV_blue_poppies,
        ACV_carousel, ACV_cold_desert, ACV_cold_heart, ACV_digital_film,
        ACV_documentary, ACV_electric, ACV_ghosts_in_your_head, ACV_good_luck_charm,
        ACV_green_envy, ACV_humming_bees, ACV_hummingbirds, ACV_kiss_kiss,
        ACV_left_hand_blues, ACV_light_parades, ACV_lullabye, ACV_midnight_hour,
        ACV_moth_wings, ACV_old_postcards, ACV_old_postcards_ii, ACV_peacock_feathers,
        ACV_pistol, ACV_ragdoll, ACV_rivers_and_rain, ACV_rose_thorns_one,
        ACV_rose_thorns_two, ACV_set_you_free, ACV_snow_white, ACV_sparks,
        ACV_toes_in_the_ocean, ACV_twin_lungs, ACV_tz_curves_s, ACV_wild_at_heart,
        ACV_window_warmth, ACV_daisyspell, ACV_goldvase, ACV_lemonpell,
        ACV_oldpoppy, ACV_ivorybow
    }

    /**
     * Maps a slider percentage (0..100) onto the range of the filter it was made for: brightness
     * -1..1, contrast 0..2, saturation 0..2, vignette start 0..1. Other filters are left alone.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            }
        }

        private static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
