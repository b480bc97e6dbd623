/*
 * Response body of getMenuScan and deleteMenuScan: an int id, an int scan_time and MenuScanMatch
 * entries typed to VintageBackend. The accessors return the public fields unchanged, so matches
 * may be null.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.util.ArrayList;

public class MenuScanFull {
    public int id;
    public int scan_time;
    public ArrayList<MenuScanMatch<VintageBackend>> matches;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScanTime() {
        return scan_time;
    }

    public ArrayList<MenuScanMatch<VintageBackend>> getMatches() {
        return matches;
    }
}
