package jf;

import chat.Chat;
import chat.ChatContext;

import config.ChatConfig;

import hf.d_2;

/**
 * Stand-in for the Salesforce chat SDK's chat core: the chat that a configuration asks for, and
 * where to open it. The visitor writes under the pre-chat field FirstName, else as "Visitor".
 */
public class a_2 {

    public final qi.a_2.Factory a;
    public final d_2 b;
    public final ChatContext c;

    public a_2(d_2 config) {
        a = new qi.a_2.Factory(config.y);
        b = config;
        String visitor = "Visitor";
        for (bg.i_2 field : config.e) {
            if ("FirstName".equals(field.a) && field.b != null && !field.b.toString().isEmpty()) visitor = field.b.toString();
        }
        c = new ChatContext(new Chat(new Chat.ChatBuilder(config.c, config.b, config.a, config.y), null),
                new ChatConfig(config.y, visitor));
    }

    public static class b_2 {

        public d_2 a;

        public a_2 a() {
            return new a_2(a);
        }
    }
}
