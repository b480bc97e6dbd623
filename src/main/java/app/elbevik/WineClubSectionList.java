/*
 * Builds the fixed sequence of sections for a wine club page and maps each section to its display
 * title. The order in which they are added sets their positions: basics at 0, sip-rate-love at 1
 * and control at 2.
 */
package app.elbevik;

import android.view.View;

import com.soltator.jsonModels.WineClub;

import app.profile.BaseSectionList;
import app.screens.BasicsSection;
import app.screens.ControlSection;
import app.screens.SipRateLoveSection;
import app.screens.TasteProfileHolder;

public class WineClubSectionList extends BaseSectionList {

    /**
     * The info icon listener goes to the basics section and the signup listener to the control
     * section.
     */
    public WineClubSectionList(WineClub club,
                               View.OnClickListener infoIconOnClickListener,
                               View.OnClickListener signupButtonOnClickListener) {

        // Basics section
        BasicsSection basicSection = new BasicsSection(this, club, infoIconOnClickListener);
        sections.add(basicSection);

        // Sip. Rate. Love. section
        SipRateLoveSection sipRateLoveSection = new SipRateLoveSection(this);
        sections.add(sipRateLoveSection);

        // You are in control section
        ControlSection controlSection = new ControlSection(this, signupButtonOnClickListener);
        sections.add(controlSection);
    }

    public String getSectionTitle(int position) {
        try {
            // Checked first, so a section that implements TasteProfileHolder gets this title even
            // if it is also one of the types below.
            if (sections.get(position) instanceof TasteProfileHolder) {
                return "Works for you";
            }
            if (sections.get(position) instanceof BasicsSection) {
                return "Get to know the basics";
            }
            if (sections.get(position) instanceof SipRateLoveSection) {
                return "Sip. Rate. Love.";
            }
            if (sections.get(position) instanceof ControlSection) {
                return "You’re in control";
            }
            // Sections of any other type have no title.
            return null;
        } catch (Exception e) {
            // An out-of-range position throws from sections.get and ends up here, giving null.
            return null;
        }
    }
}
