package dto;

import java.util.Date;
import java.util.List;

// The answer to the case list query: each case with its newest text post
public class CaseList {
    public List<Record> records;

    public static class Record {
        public String Id, CaseNumber, Subject;
        public Date LastModifiedDate, CreatedDate;
        public Feeds Feeds;
    }

    public static class Feeds {
        public List<Feed> records;
    }

    public static class Feed {
        public String Body, CreatedById;
        public Date LastModifiedDate;
        public boolean IsRichText;
    }
}
