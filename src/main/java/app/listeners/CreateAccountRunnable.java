/*
 * Defers a call to the account screen's openNewProfile with a captured email and password. The
 * call can then be handed to anything that accepts a Runnable.
 */
package app.listeners;

import com.soltator.activities.CreateNewAccountActivity;

public class CreateAccountRunnable implements Runnable {
   public final CreateNewAccountActivity activity;
   public final String email;
   public final String password;

   public CreateAccountRunnable(CreateNewAccountActivity activity, String email, String password) {
      this.activity = activity;
      this.email = email;
      this.password = password;
   }

   @Override
   public void run() {
      CreateNewAccountActivity accountActivity = this.activity;
      String emailValue = this.email;
      String passwordValue = this.password;
      accountActivity.openNewProfile(emailValue, passwordValue);
   }
}
