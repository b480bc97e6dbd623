package vl;

public class j_2 {
    public interface a_2 {
    }
}
