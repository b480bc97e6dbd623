package survey;

// What asks for a census survey; the survey triggers are the ones
public interface SurveyListener {
}
