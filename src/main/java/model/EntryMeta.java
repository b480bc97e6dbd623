package model;

// What a list entry's source tells about it beyond its id
public class EntryMeta {
}
