package com.soltator.profile;

import com.soltator.activities.InfoScreenActivity;

// A user's taste profile achievements ("arg_user_id").
public class TasteProfileAchievementsListActivity extends InfoScreenActivity {
}
