/*
 * Event carrying one data string, stored unchanged from the constructor.
 */
package events;

public class ResultEvent {
    public final String data;

    public ResultEvent(String data) {
        this.data = data;
    }
}
