/*
 * Handles a deep link and then always finishes at once. A link with the expected scheme and an
 * "article" parameter starts the payment flow with the parsed article id. If "article" is empty, a
 * non-empty "section" parameter shows a dialog instead.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.content.PaymentActions;
import app.dialogs.DialogHelper;

public class CustomerServiceRedirectActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Uri redirectUri = getIntent().getData();
        // A missing URI or any other scheme opens nothing; the activity just finishes.
        if (redirectUri != null && "vivinocustomerservice".equals(redirectUri.getScheme())) {
            if (!TextUtils.isEmpty(redirectUri.getQueryParameter("article"))) {
                try {
                    final String articleId = redirectUri.getQueryParameter("article");
                    PaymentActions.startPaymentFlow(
                        this,
                        androidx.activity.result.HelpArticleIds.parse(articleId)
                    );
                } catch (Exception e) {
                }
            } else if (!TextUtils.isEmpty(redirectUri.getQueryParameter("section"))) {
                redirectUri.getQueryParameter("section");
                DialogHelper.show(this, 1, 1);
            }
        }

        supportFinishAfterTransition();
    }
}
