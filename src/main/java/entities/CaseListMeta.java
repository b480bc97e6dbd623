/*
 * Entry metadata extended with a last-modified date and an owner id.
 */
package entities;

import java.util.Date;

import model.EntryMeta;

public class CaseListMeta extends EntryMeta {
    public Date lastModified;
    public String ownerId;
}
