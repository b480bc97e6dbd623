package app.models;

import com.soltator.jsonModels.TasteCharacteristics;

import java.util.ArrayList;
import java.util.List;

// What a wine screen knows of the wine's taste and of the user's own view of its structure
public class TasteProfileData {
    public final StructureState structureState = new StructureState();
    public Long localUserVintageId;

    public static class StructureState {
        public boolean feedbackSubmitted;
        public boolean hasUserStructure;
        public TasteCharacteristics.Structure userStructure;
        public final List<Object> selections = new ArrayList<>();
        public Object feedbackState;
        public Object defaultFeedbackState;
    }
}
