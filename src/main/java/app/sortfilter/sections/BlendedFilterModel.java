package app.sortfilter.sections;

import app.sortfilter.BaseAdapter2;

// The section that switches blended wines in or out.
public class BlendedFilterModel extends BaseAdapter2 {
    public boolean blended;
}
