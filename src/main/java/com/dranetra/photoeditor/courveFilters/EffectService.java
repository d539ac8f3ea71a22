/*
 * Builds the fixed list of curve filter entries offered by the editor, through one shared instance
 * made on first use. Each call to getLocalFilters makes a new list of 46 FilterEffect objects,
 * titled "1" to "46" in order, each with degree 0. Each entry pairs a
 * GPUImageFilterTools.FilterType with a raw resource id. The first entry uses NORMAL; each of the
 * others uses an ACV type and the raw resource of the same name.
 */
package com.dranetra.photoeditor.courveFilters;

import com.dranetra.photoeditor.GPUImageFilterTools;
import com.dranetra.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import static com.dranetra.photoeditor.GPUImageFilterTools.FilterType.*;

/**
 * 依据FilterType创建滤镜效果
 */
public class EffectService {

    /**
     * Private so that instances come only from getInst.
     */
    private EffectService() {
    }

    /**
     * Created lazily by getInst and then returned by every later call.
     */
    private static EffectService mInstance;

    /**
     * The outer null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static EffectService getInst() {
        if (mInstance == null) {
            synchronized (EffectService.class) {
                if (mInstance == null) {
                    mInstance = new EffectService();
                }
            }
        }
        return mInstance;
    }

    /**
     * A fresh ArrayList is built on every call, so a caller that changes the list it got does not
     * affect later calls; the order of the adds is the list order, so index i holds the entry
     * titled i + 1.
     */
    public List<FilterEffect> getLocalFilters() {
        List<FilterEffect> effects = new ArrayList<>();

        // This entry uses FilterType.NORMAL rather than an ACV type, yet it carries the same curve
        // resource as entry "2".
        effects.add(new FilterEffect("1", GPUImageFilterTools.FilterType.NORMAL,  0, R.raw.afterglow));
        effects.add(new FilterEffect("2", ACV_afterglow,  0, R.raw.afterglow));
        effects.add(new FilterEffect("3", ACV_alice_in_wonderland,  0, R.raw.alice_in_wonderland));
        effects.add(new FilterEffect("4", ACV_ambers,  0, R.raw.ambers));
        effects.add(new FilterEffect("5", ACV_august_march,  0, R.raw.august_march));
        effects.add(new FilterEffect("6", ACV_aurora,  0, R.raw.aurora));
        effects.add(new FilterEffect("7", ACV_blood_orange,  0, R.raw.blood_orange));
        effects.add(new FilterEffect("8", ACV_blue_poppies,  0, R.raw.blue_poppies));
        effects.add(new FilterEffect("9", ACV_carousel,  0, R.raw.carousel));
        effects.add(new FilterEffect("10", ACV_cold_desert,  0, R.raw.cold_desert));
        effects.add(new FilterEffect("11", ACV_cold_heart,  0, R.raw.cold_heart));
        effects.add(new FilterEffect("12", ACV_digital_film,  0, R.raw.digital_film));
        effects.add(new FilterEffect("13", ACV_documentary,  0, R.raw.documentary));
        effects.add(new FilterEffect("14", ACV_electric,  0, R.raw.electric));
        effects.add(new FilterEffect("15", ACV_ghosts_in_your_head,  0, R.raw.ghosts_in_your_head));
        effects.add(new FilterEffect("16", ACV_good_luck_charm,  0, R.raw.good_luck_charm));
        effects.add(new FilterEffect("17", ACV_green_envy,  0, R.raw.green_envy));
        effects.add(new FilterEffect("18", ACV_humming_bees,  0, R.raw.humming_bees));
        effects.add(new FilterEffect("19", ACV_hummingbirds,  0, R.raw.hummingbirds));
        effects.add(new FilterEffect("20", ACV_kiss_kiss,  0, R.raw.kiss_kiss));
        effects.add(new FilterEffect("21", ACV_left_hand_blues,  0, R.raw.left_hand_blues));
        effects.add(new FilterEffect("22", ACV_light_parades,  0, R.raw.light_parades));
        effects.add(new FilterEffect("23", ACV_lullabye,  0, R.raw.lullabye));
        effects.add(new FilterEffect("24", ACV_midnight_hour,  0, R.raw.midnight_hour));
        effects.add(new FilterEffect("25", ACV_moth_wings,  0, R.raw.moth_wings));
        effects.add(new FilterEffect("26", ACV_old_postcards,  0, R.raw.old_postcards));
        effects.add(new FilterEffect("27", ACV_old_postcards_ii,  0, R.raw.old_postcards_ii));
        effects.add(new FilterEffect("28", ACV_peacock_feathers,  0, R.raw.peacock_feathers));
        effects.add(new FilterEffect("29", ACV_pistol,  0, R.raw.pistol));
        effects.add(new FilterEffect("30", ACV_ragdoll,  0, R.raw.ragdoll));
        effects.add(new FilterEffect("31", ACV_rivers_and_rain,  0, R.raw.rivers_and_rain));
        effects.add(new FilterEffect("32", ACV_rose_thorns_one,  0, R.raw.rose_thorns_one));
        effects.add(new FilterEffect("33", ACV_rose_thorns_two,  0, R.raw.rose_thorns_two));
        effects.add(new FilterEffect("34", ACV_set_you_free,  0, R.raw.set_you_free));
        effects.add(new FilterEffect("35", ACV_snow_white,  0, R.raw.snow_white));
        effects.add(new FilterEffect("36", ACV_sparks,  0, R.raw.sparks));
        effects.add(new FilterEffect("37", ACV_toes_in_the_ocean,  0, R.raw.toes_in_the_ocean));
        effects.add(new FilterEffect("38", ACV_twin_lungs,  0, R.raw.twin_lungs));
        effects.add(new FilterEffect("39", ACV_tz_curves_s,  0, R.raw.tz_curves_s));
        effects.add(new FilterEffect("40", ACV_wild_at_heart,  0, R.raw.wild_at_heart));
        effects.add(new FilterEffect("41", ACV_window_warmth,  0, R.raw.window_warmth));
        effects.add(new FilterEffect("42", ACV_daisyspell,  0, R.raw.daisyspell));
        effects.add(new FilterEffect("43", ACV_goldvase,  0, R.raw.goldvase));
        effects.add(new FilterEffect("44", ACV_lemonpell,  0, R.raw.lemonpell));
        effects.add(new FilterEffect("45", ACV_oldpoppy,  0, R.raw.oldpoppy));
        // Entry 46 is the last; titles are plain numeric strings, so adding a filter means using
        // the next number, here "47".
        effects.add(new FilterEffect("46", ACV_ivorybow,  0, R.raw.ivorybow));

        // The list always holds exactly 46 entries.
        return effects;
    }

}
