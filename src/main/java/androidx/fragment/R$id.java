/*
 * Exposes three fixed integer identifiers as public static constants.
 */
package androidx.fragment;

public final class R$id
{
    public static final int fragment_container_view_tag = 2131362962;
    public static final int special_effects_controller_view_tag = 2131364487;
    public static final int visible_removing_fragment_view_tag = 2131365138;
    
    /**
     * Private, so outside code reads the constants without ever creating an instance.
     */
    private R$id() {
    }
}
