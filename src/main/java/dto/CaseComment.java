package dto;

import java.util.Date;
import java.util.Map;

// A chatter feed element; body holds "text", actor "id"
public class CaseComment {
    public String id;
    public Date createdDate;
    public Map<String, String> body, actor;
}
