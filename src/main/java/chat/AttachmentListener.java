/*
 * Callback that receives the Property chosen when an attachment is selected.
 */
package chat;

import properties.Property;

public interface AttachmentListener {
    void onAttachmentSelected(Property property);
}
