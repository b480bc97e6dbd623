package com.soltator.databasemanager.vivinomodels;

import com.soltator.models.PairF;

public class WineExplorerSearch {

    public PairF acidity;
    public PairF fizziness;
    public PairF intensity;
    public PairF sweetness;
    public PairF tannin;
    public boolean natural;

    public void setAcidity(PairF acidity) {
        this.acidity = acidity;
    }

    public void setFizziness(PairF fizziness) {
        this.fizziness = fizziness;
    }

    public void setIntensity(PairF intensity) {
        this.intensity = intensity;
    }

    public void setSweetness(PairF sweetness) {
        this.sweetness = sweetness;
    }

    public void setTannin(PairF tannin) {
        this.tannin = tannin;
    }

    public void setNatural(boolean natural) {
        this.natural = natural;
    }
}
