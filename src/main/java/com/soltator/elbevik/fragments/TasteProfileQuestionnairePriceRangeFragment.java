package com.soltator.elbevik.fragments;

import androidx.fragment.app.Fragment;

// The questionnaire step that asks which price range the user buys in.
public class TasteProfileQuestionnairePriceRangeFragment extends Fragment {
    public static final int QUESTION_INDEX = 2;
}
