/*
 * Checks the app's layout resources under Robolectric. Each layout file is inflated through the
 * R.layout field named after it, four bindings must fill every public field, and the decimal
 * review layout must contain a fixed set of ids. A second test pins three drawable ids to literal
 * numbers and checks that each still loads.
 */
package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.soltator.views.databinding.FragmentFlavourBinding;
import com.soltator.views.databinding.FragmentReviewActionsBinding;
import com.soltator.views.databinding.QuantityPickerBottomSheetBinding;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import buttons.DecimalReviewButtonsBinding;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflatesAndTheBindingsFindTheirViews() throws Exception {
        // Wrapping the context in AppTheme lets the theme attributes that the layouts use resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent only supplies layout params; passing attachToRoot false keeps each inflated
        // view out of it.
        FrameLayout parent = new FrameLayout(context);
        // The folder is read relative to the working directory; listFiles gives null if it is
        // missing, and the loop then throws.
        for (File file : new File("src/main/res/layout").listFiles()) {
            // a layout that hosts a fragment by class name inflates with that fragment's screen
            if (new String(Files.readAllBytes(file.toPath())).contains("android:name=")) continue;
            // A file with no matching R.layout field makes getField throw and fails the test;
            // getInt(null) reads the static value.
            String name = file.getName().replace(".xml", "");
            assertNotNull(name, inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false));
        }
        for (Object binding : new Object[] {
                FragmentFlavourBinding.inflate(inflater, parent, false),
                FragmentReviewActionsBinding.inflate(inflater, parent, false),
                QuantityPickerBottomSheetBinding.inflate(inflater),
                DecimalReviewButtonsBinding.bind(inflater.inflate(R.layout.decimal_review_buttons, parent, false))}) {
            // getFields lists every public field, inherited ones included, so any field left null
            // fails with its class and field name.
            for (java.lang.reflect.Field field : binding.getClass().getFields()) {
                assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
        View review = inflater.inflate(R.layout.fragment_decimal_review, parent, false);
        for (int id : new int[] {R.id.add_review_container, R.id.add_review_constraint_layout, R.id.remaining_characters,
                R.id.review_note, R.id.horizontal_guideline, R.id.motion_layout, R.id.rating, R.id.review_actions,
                R.id.decimal_review_buttons, R.id.fragment_container_view, R.id.review_action_card_view,
                R.id.sticky_buttons_background, R.id.sticky_decimal_review_buttons}) {
            assertNotNull(context.getResources().getResourceEntryName(id), review.findViewById(id));
        }
    }

    @Test
    public void numericIdsInTheCodeKeepTheirValues() {
        // These checks fail if resource numbering shifts; the loop below then confirms that each
        // literal number still loads a drawable.
        assertEquals(2131233222, R.drawable.wine_placeholder);
        assertEquals(2131231161, R.drawable.ic_remove_16dp);
        assertEquals(2131231252, R.drawable.ic_scan_step_done);
        Context context = RuntimeEnvironment.getApplication();
        for (int id : new int[] {2131233222, 2131231161, 2131231252}) {
            assertNotNull(context.getDrawable(id));
        }
    }
}
