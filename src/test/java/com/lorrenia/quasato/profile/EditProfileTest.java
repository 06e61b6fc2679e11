package com.lorrenia.quasato.profile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.invite.MainTabIndexKt;
import com.lorrenia.quasato.lofter.PostTextTest;
import com.lorrenia.quasato.online.Standin;
import com.lorrenia.quasato.profile.edit.ProfileEditPresenter;
import com.lorrenia.quasato.profile.editprofile.activity.AddProfileInfoActivity;
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.UserModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandinBackend;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing my profile: a new stage name is saved on the backend and the page closes; the birthday,
 * an education entry and a gender picked from its menu are shown when the page is opened again
 * from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditProfileTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void aNewStageNameIsSaved() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4438" + (7000000 + me.id);
        PostTextTest.signIn(me, "edit-pass-1");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditProfileActivity.launch(host, UserManager2.INSTANCE.getCurrentUser());
        Intent open = shadowOf(app).getNextStartedActivity();
        EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class, open).setup().get();
        PostTextTest.idle();
        EditText name = page.findViewById(R.id.a6d);
        name.setText("Morning Lark");
        page.findViewById(R.id.a3h).performClick();
        Standin.await("the edit page stays", () -> page.isFinishing());
        assertEquals("Morning Lark", me.stageName);
    }

    @Test
    public void aNewStageNameIsSavedByAUserWithNoHometown() throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4438" + (7000000 + me.id);
        me.hometown = null;
        PostTextTest.signIn(me, "edit-pass-4");
        EditProfileActivity page = editPage();
        ((EditText) page.findViewById(R.id.a6d)).setText("Evening Wren");
        page.findViewById(R.id.a3h).performClick();
        Standin.await("the edit page stays", () -> page.isFinishing());
        assertEquals("Evening Wren", me.stageName);
    }

    @Test
    public void theBirthdayAndAnEducationEntryAreShownOnTheReopenedPage() throws Exception {
        meTab("edit-pass-2");
        EditProfileActivity page = editPage();
        page.findViewById(R.id.a8j).performClick();
        PostTextTest.idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dav));
        String birthday = ((TextView) page.findViewById(R.id.a5o)).getText().toString();
        assertTrue("no birthday was picked", birthday.matches("\\d+\\.\\d+ .+"));

        page.findViewById(R.id.a9k).performClick();
        ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        AddProfileInfoActivity info = Robolectric.buildActivity(AddProfileInfoActivity.class, add.intent).setup().get();
        ((EditText) info.findViewById(R.id.c3j)).setText("Northfield College");
        info.findViewById(R.id.d7g).performClick();
        PostTextTest.idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dw3));
        info.findViewById(R.id.d7f).performClick();
        PostTextTest.idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.d7c));
        info.findViewById(R.id.csp).performClick();
        Standin.await("the education page stays", () -> info.isFinishing());
        shadowOf(page).receiveResult(add.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        Standin.await("the edit page does not list the school", () -> PostTextTest.hasText(page.findViewById(R.id.crr), "Northfield College"));

        EditProfileActivity reopened = saveAndReopen(page);
        assertEquals(birthday, ((TextView) reopened.findViewById(R.id.a5o)).getText().toString());
        assertTrue("the reopened page does not list the school", PostTextTest.hasText(reopened.findViewById(R.id.crr), "Northfield College"));
    }

    @Test
    public void theGenderPickedFromItsMenuIsShownAgain() throws Exception {
        meTab("edit-pass-3");
        EditProfileActivity page = editPage();
        page.findViewById(R.id.a9s).performClick();
        PostTextTest.idle();
        ListView menu = listIn(page.mChoiceDialog.getWindow().getDecorView());
        View item = menu.getChildAt(2);
        String picked = ((TextView) item.getTag()).getText().toString();
        assertTrue("the menu's third word is not shown", item.isShown() && item.getHeight() > 0);
        menu.performItemClick(item, 2, 2);
        PostTextTest.idle();

        EditProfileActivity reopened = saveAndReopen(page);
        assertEquals(picked, ((TextView) reopened.findViewById(R.id.dh7)).getText().toString());
    }

    /** A career entry edited with its position cleared is refused, as adding one is; the saved position stays. */
    @Test
    public void anEditedCareerEntryKeepsItsPosition() throws Exception {
        meTab("edit-pass-4");
        EditProfileActivity page = editPage();
        page.findViewById(R.id.a8q).performClick();
        ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        AddProfileInfoActivity info = Robolectric.buildActivity(AddProfileInfoActivity.class, add.intent).setup().get();
        ((EditText) info.findViewById(R.id.c3j)).setText("Harbor Works");
        ((EditText) info.findViewById(R.id.cb1)).setText("Rigger");
        info.findViewById(R.id.d7g).performClick();
        PostTextTest.idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dw3));
        info.findViewById(R.id.d7f).performClick();
        PostTextTest.idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dw3));
        info.findViewById(R.id.csp).performClick();
        Standin.await("the career page stays", () -> info.isFinishing());
        shadowOf(page).receiveResult(add.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        Standin.await("the edit page does not list the company", () -> PostTextTest.hasText(page.findViewById(R.id.crd), "Harbor Works"));

        RecyclerView careers = page.findViewById(R.id.crd);
        careers.getChildAt(0).findViewById(R.id.auw).performClick();
        PostTextTest.idle();
        ListView menu = listIn(page.mItemClickDialog.getWindow().getDecorView());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        AddProfileInfoActivity edit = Robolectric.buildActivity(AddProfileInfoActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) edit.findViewById(R.id.cb1)).setText("");
        edit.findViewById(R.id.csp).performClick();
        for (int i = 0; i < 20 && !edit.isFinishing(); i++) PostTextTest.idle();
        Store.User me = backend.store().user(UserManager2.INSTANCE.getCurrentUser().userID);
        assertEquals("the career entry was saved without its position", "Rigger", me.career.get(0).get("position").getAsString());
    }

    /** A signed-in user on the me tab, which reloads the profile after each edit. */
    private static MainActivity meTab(String password) throws Exception {
        Store.User me = backend.store().createUser(false);
        me.phone = "+4438" + (7000000 + me.id);
        PostTextTest.signIn(me, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.app_main_tab_layout);
        tabs.getTabAt(MainTabIndexKt.indexOfId(4)).select();
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++) {
            PostTextTest.idle();
            shown = PostTextTest.hasText(main.getWindow().getDecorView(), me.stageName);
        }
        assertTrue("the me tab does not show the user", shown);
        return main;
    }

    private static EditProfileActivity editPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditProfileActivity.launch(host, UserManager2.INSTANCE.getCurrentUser());
        EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        PostTextTest.idle();
        return page;
    }

    /** Done saves the page; once the me tab has reloaded the profile, the page is opened again. */
    private static EditProfileActivity saveAndReopen(EditProfileActivity page) throws Exception {
        page.findViewById(R.id.a3h).performClick();
        Standin.await("the edit page stays", page::isFinishing);
        // The save hands the page's own copy to the session; the me tab's reload replaces it.
        UserModel saved = ((ProfileEditPresenter) page.presenter()).getUser();
        Standin.await("the me tab did not reload the profile", () -> UserManager2.INSTANCE.getCurrentUser() != saved);
        return editPage();
    }

    /** A person taps the button: it shows its word and has a size. */
    private static void tap(View button) {
        assertTrue("the button shows no word", button.isShown() && ((TextView) button).getText().length() > 0 && button.getHeight() > 0);
        button.performClick();
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
