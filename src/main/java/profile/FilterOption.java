/*
 * A named filter choice whose checked state can be changed.
 */
package profile;

public class FilterOption {
    public final String name;
    public boolean checked;

    public FilterOption(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
