/*
 * Whether the user may give a net promoter rating, and when to ask again.
 */
package com.soltator.jsonModels;

import java.util.Date;

public class NetPromoterPrompt {
    public Boolean can_rate;
    public Date ask_again_at;
}
