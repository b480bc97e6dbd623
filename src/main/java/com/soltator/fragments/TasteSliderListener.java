/*
 * Turns the release of a two-thumb taste slider into a search filter update and broadcasts it
 * through the event dispatcher, tagged with the taste filter source. The owner's structure type
 * picks which of five search ranges is written, and a range spanning the whole scale is stored as
 * null.
 */
package com.soltator.fragments;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.models.PairF;
import com.soltator.views.StructureGraphMultiSlider;

import io.apptik.widget.MultiSlider;

import app.content.FilterEvents;

import filters.FilterSource;

import events.EventDispatcher;

/**
 * When tracking stops, writes the two thumb values as a range into the search for the owner's structure type,
 * then posts a filter change. The sliderState argument is not kept.
 */
public class TasteSliderListener implements MultiSlider.OnTrackingChangeListener {
    /**
     * structureType is read at each tracking stop, not copied here, so a later change to it
     * redirects the next update.
     */
    public final TasteFragment.TasteSliderListenerOwner owner;
    public final WineExplorerSearch search;

    public TasteSliderListener(TasteFragment.SliderState sliderState, TasteFragment.TasteSliderListenerOwner tasteSliderListenerOwner, WineExplorerSearch wineExplorerSearch) {
        this.owner = tasteSliderListenerOwner;
        this.search = wineExplorerSearch;
    }

    @Override
    public void onStartTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i) {
    }

    @Override
    public void onStopTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i) {
        // Thumb 0 becomes the first value of the pair and thumb 1 the second; both are normalized
        // before the full-scale comparison.
        float normalizeValue = StructureGraphMultiSlider.normalizeValue(multiSlider.getThumb(0).getValue());
        float normalizeValue2 = StructureGraphMultiSlider.normalizeValue(multiSlider.getThumb(1).getValue());
        // The full 1-5 range means the filter is cleared
        PairF pairF = null;
        if (!(normalizeValue == 1.0f && normalizeValue2 == 5.0f)) {
            pairF = PairF.create(normalizeValue, normalizeValue2);
        }
        // A structure type not listed here calls no setter, but the change event is still posted;
        // a null structureType throws on the switch.
        switch (this.owner.structureType) {
            case ACIDITY:
                this.search.setAcidity(pairF);
                break;
            case FIZZINESS:
                this.search.setFizziness(pairF);
                break;
            case INTENSITY:
                this.search.setIntensity(pairF);
                break;
            case SWEETNESS:
                this.search.setSweetness(pairF);
                break;
            case TANNIN:
                this.search.setTannin(pairF);
                break;
        }
        // The event carries the same search object that was just modified, so listeners see all of
        // its current ranges, not only the one changed.
        EventDispatcher.getInstance().post(new FilterEvents.FilterChanged(FilterSource.TASTE, this.search));
    }
}
