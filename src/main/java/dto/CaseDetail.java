package dto;

// A Case record as the support service returns it
public class CaseDetail {
    public String Id, CaseNumber, Subject, Description, Status;
}
