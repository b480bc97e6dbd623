/*
 * Routes by the link's path segments and always finishes afterwards, so it never stays on screen.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soltator.profile.UserProfileActivity;

import java.util.Collections;
import java.util.List;

// A link a signed-in user opened, handed on by MainActivity as data: the screen it names opens.
public class RedirectActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        List<String> path = link == null ? Collections.emptyList() : link.getPathSegments();
        // For example, /toplists/42 opens the top-list details with the whole link as data, and
        // /users/name opens the profile with the second segment. Any other shape, or no link at
        // all, opens nothing.
        if (path.size() == 2 && "toplists".equals(path.get(0))) {
            startActivity(new Intent(this, TopListsDetailsActivity.class).setData(link));
        } else if (path.size() == 2 && "users".equals(path.get(0))) {
            startActivity(new Intent(this, UserProfileActivity.class).putExtra("arg_user_seo", path.get(1)));
        }
        finish();
    }
}
