package com.soltator.models;

import java.io.Serializable;
import java.util.List;

public class TakeoverBanner implements Serializable {
    public Long id;
    public String title_message;
    public String message;
    public String action_button_text;
    public String skip_button_text;
    public Image top_image_url;
    public Band band;
    public List<AnswerOption> answer_options;
    // A survey banner's question, sent back with the answer.
    public String question;
}
