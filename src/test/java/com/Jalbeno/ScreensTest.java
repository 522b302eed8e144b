/*
 * Robolectric tests that open each screen with a real Intent against the local API server. They
 * check list rows, texts, text sizes, preference writes, favourite rows and the intents that taps
 * start. setUp makes AsyncTasks run doInBackground inline, so open() only has to idle the main
 * looper to deliver onPostExecute before any assertion. The tests rely on preferences and the
 * favourites table starting empty in each test, as Robolectric gives each test a fresh
 * application.
 */
package com.Jalbeno;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ApiServer;

import com.example.ortho.library.JSONParser;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Each screen on the API stand-in's data (stubs/api.json), as the launcher path opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * ApiServer.start returns at once after its first call, so all tests share one server and its
	 * proxy settings.
	 */
	@Before
	public void setUp() throws Exception {
		ApiServer.start();
		// the screens' AsyncTasks run their fetch at once; onPostExecute still waits for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * extras are key, value pairs in order, so an odd count throws on the last key. setup() takes
	 * the activity through create, start and resume. The idle then delivers the posted
	 * onPostExecute, so lists and texts are filled when this returns.
	 */
	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Casts each item to String, which suits only ArrayAdapter<String> lists. It throws if the
	 * screen never set an adapter.
	 */
	static List<String> items(ListActivity screen) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < screen.getListAdapter().getCount(); i++) {
			items.add((String) screen.getListAdapter().getItem(i));
		}
		return items;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls check started
	 * activities in start order. Only the named extras are compared; others are ignored.
	 */
	static void assertOpened(Activity from, Class<?> screen, String... extras) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
		}
	}

	/**
	 * The same preferences file the screens read, named by Welcome.PREFS_NAME.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Welcome.PREFS_NAME, Activity.MODE_PRIVATE);
	}

	/**
	 * Converts sp to the pixels getTextSize returns; e.g. at a scaledDensity of 1.5, sp(20) is 30.
	 */
	static float sp(int size) {
		return size * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Opens its own data source to read the rows the screens wrote, in table order.
	 */
	static List<String> favourites() {
		CommentsDataSource datasource = new CommentsDataSource(RuntimeEnvironment.getApplication());
		datasource.open();
		List<String> ids = new ArrayList<String>();
		for (Comment comment : datasource.getAllComments()) {
			ids.add(comment.toString());
		}
		return ids;
	}

	@Test
	public void homeListsTheScreensAndOpensEach() {
		// Each click consumes one started intent, so positions 0 to 3 must open the screens in
		// this order.
		MainActivity home = open(MainActivity.class);
		assertEquals(asList("Welcome", "Authors", "Courses", "Categories"), items(home));
		Class<?>[] screens = { Welcome.class, Authors.class, Courses.class, Category.class };
		for (int i = 0; i < screens.length; i++) {
			home.getListView().performItemClick(null, i, i);
			assertOpened(home, screens[i]);
		}
	}

	@Test
	public void welcomeShowsPage982AtTheStoredSizeAndHelpOpensContact() {
		// The size is stored as text, and Welcome must show it as 20 sp.
		prefs().edit().putString("textsize", "20").commit();
		Welcome welcome = open(Welcome.class);
		assertTrue(welcome.t_content.getText().toString().startsWith("Welcome to the health reader"));
		assertEquals(sp(20), welcome.t_content.getTextSize(), 0.01);
		welcome.help.performClick();
		assertOpened(welcome, Contact.class);

		// left while its page still loads, it takes its dialog with it
		ShadowPausedAsyncTask.overrideExecutor(new ArrayList<Runnable>()::add);
		// The background runnable was only queued by the executor set just above, so the task
		// never finishes and the dialog from onPreExecute stays showing until destroy.
		ActivityController<Welcome> left = Robolectric.buildActivity(Welcome.class).create();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		left.destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void contactShowsTheContactText() {
		Contact contact = open(Contact.class);
		// The first child of the content frame is the layout's root, taken to be a TextView.
		TextView text = (TextView) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(contact.getString(R.string.contact_text), text.getText().toString());
	}

	@Test
	public void authorsAndCoursesShowTheirPagesWithClickableLinks() {
		TextView authors = open(Authors.class).t_content;
		TextView courses = open(Courses.class).t_content;
		assertTrue(authors.getText().toString().contains("authors page"));
		assertTrue(courses.getText().toString().contains("course calendar"));
		for (TextView page : asList(authors, courses)) {
			assertTrue(page.getMovementMethod() instanceof LinkMovementMethod);
			// Each page must carry exactly one URL span and a link movement method so the link can
			// be tapped.
			assertEquals(1, page.getUrls().length);
		}
	}

	@Test
	public void categoryListsEveryCategoryOpensOneAndSearches() {
		Category category = open(Category.class);
		// Category lists the whole index in server order, children included. Row 1 is "Spine",
		// whose id is "2".
		assertEquals(asList("Knee", "Spine", "Knee surgery", "Knee exercises"), items(category));
		category.getListView().performItemClick(null, 1, 1);
		assertOpened(category, CatList.class, "cat_id", "2");

		// The search button toggles the text field. The second click, with the field empty, must
		// start nothing, and a later click with "knee" starts Search. Enter on the field also
		// submits, after which the category view is visible again.
		category.search.performClick();
		assertEquals(View.VISIBLE, category.et.getVisibility());
		category.search.performClick();
		assertNull(shadowOf(category).getNextStartedActivity());
		category.search.performClick();
		category.et.setText("knee");
		category.search.performClick();
		assertOpened(category, Search.class, "search_str", "knee");
		category.search.performClick();
		category.et.setText("hip");
		category.et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertOpened(category, Search.class, "search_str", "hip");
		assertEquals(View.VISIBLE, category.category.getVisibility());

		// Parallel arrays: each button must open the screen at the same index.
		View[] buttons = { category.contact, category.home, category.latest, category.favourate };
		Class<?>[] screens = { Contact.class, MainActivity.class, Latest.class, Favorate.class };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].performClick();
			assertOpened(category, screens[i]);
		}
	}

	@Test
	public void catListShowsThePostsOfItsCategory() {
		// In the test data, category 1 holds these two posts, listed in server order.
		assertEquals(asList("Knee pain after running", "Choosing shoes"), items(open(CatList.class, "cat_id", "1")));
	}

	@Test
	public void searchMatchesTitleOrContentIgnoringCase() {
		// Both the query and the text are lowercased. "Gentle stretches" matches through its
		// content ("Stretches ease knee...") rather than its title.
		assertEquals(asList("Knee pain after running", "Gentle stretches"), items(open(Search.class, "search_str", "KNEE")));
	}

	@Test
	public void latestShowsTheNewestPostAndItsArrowOpensTheNext() {
		Latest latest = open(Latest.class);
		assertEquals("Knee pain after running", latest.blog_title.getText().toString());
		assertEquals("Rest and ice help most runners.", latest.blog.getText().toString().trim());
		latest.arrow.performClick();
		// The newest post has id "11", and the arrow passes that id on.
		assertOpened(latest, NextPostList.class, "post_id", "11");
	}

	@Test
	public void nextPostListShowsTheFollowingPostStarsItAndGoesOn() {
		// With textsize "16" the body is 16 sp and the title 20 sp. position_value "right" must
		// align the arrow to the parent's right edge and not its left.
		prefs().edit().putString("textsize", "16").putString("position_value", "right").commit();
		NextPostList post = open(NextPostList.class, "post_id", "11");
		assertEquals("Gentle stretches", post.blog_title.getText().toString());
		assertEquals("Stretches ease knee and back strain.", post.blog.getText().toString().trim());
		assertEquals(sp(16), post.blog.getTextSize(), 0.01);
		assertEquals(sp(20), post.blog_title.getTextSize(), 0.01);
		int[] rules = ((RelativeLayout.LayoutParams) post.arrow.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_LEFT]);

		// NextPostList shows the post after id 11, which is id 10, so starring stores "10", not
		// the extra "11". Reopening with the same extra shows the filled star_y background, and
		// tapping it again deletes the row.
		post.star.performClick();
		assertEquals(asList("10"), favourites());
		NextPostList again = open(NextPostList.class, "post_id", "11");
		assertEquals(R.drawable.star_y, shadowOf(again.star.getBackground()).getCreatedFromResId());
		again.star.performClick();
		assertEquals(asList(), favourites());

		// The arrow passes the shown post's id, "10", so the next screen shows the post after it.
		post.arrow.performClick();
		assertOpened(post, NextPostList.class, "post_id", "10");
		post.settings.performClick();
		assertOpened(post, AppSettings.class);
		// after the last post comes the first again
		assertEquals("Knee pain after running", open(NextPostList.class, "post_id", "9").blog_title.getText().toString());
	}

	@Test
	public void nextPostListMenuSlidesOpenAndItsSearchKeepsHistory() {
		NextPostList post = open(NextPostList.class, "post_id", "10");
		View content = post.findViewById(R.id.main_content);
		// The category button toggles the menu list and slides main_content right, then back to a
		// translation of zero. The list holds the whole index, so row 3 opens CatList with cat_id
		// "4".
		post.category.performClick();
		assertEquals(View.VISIBLE, post.getListView().getVisibility());
		assertTrue(content.getTranslationX() > 0);
		assertEquals(asList("Knee", "Spine", "Knee surgery", "Knee exercises"), items(post));
		post.getListView().performItemClick(null, 3, 3);
		assertOpened(post, CatList.class, "cat_id", "4");
		post.category.performClick();
		assertEquals(View.INVISIBLE, post.getListView().getVisibility());
		assertEquals(0, content.getTranslationX(), 0);

		post.search.performClick();
		post.et.setText("shoes");
		post.search.performClick();
		assertOpened(post, Search.class, "search_str", "shoes");
		// One search leaves array_size at 4 with the new term at search_3, so three history
		// entries precede it.
		assertEquals(4, prefs().getInt("array_size", 0));
		assertEquals("shoes", prefs().getString("search_3", null));
		post.search.performClick();
		post.et.setText("hip");
		post.et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertOpened(post, Search.class, "search_str", "hip");
		assertEquals(View.VISIBLE, post.category.getVisibility());
	}

	@Test
	public void favorateListsTheStarredPosts() {
		CommentsDataSource datasource = new CommentsDataSource(RuntimeEnvironment.getApplication());
		datasource.open();
		// Ids 9 and 11 are stored in that order, but the list follows server order, so post 11's
		// title comes first.
		datasource.createComment("9");
		datasource.createComment("11");
		assertEquals(asList("Knee pain after running", "Choosing shoes"), items(open(Favorate.class)));
	}

	@Test
	public void appSettingsSavesSizeAndSideAndItsMenuListsTopCategories() {
		AppSettings settings = open(AppSettings.class);
		// Seek bar progress p is saved as the text size p + 12; e.g. 13 gives "25" and 0 gives
		// "12". The switch saves "right" when checked and "left" when unchecked.
		settings.sbar.setProgress(13);
		assertEquals("25", prefs().getString("textsize", null));
		settings.sbar.setProgress(0);
		assertEquals("12", prefs().getString("textsize", null));
		settings.position.setChecked(true);
		assertEquals("right", prefs().getString("position_value", null));
		settings.position.setChecked(false);
		assertEquals("left", prefs().getString("position_value", null));

		// This menu lists only the top-level categories. A tap opens SubCatList (not CatList),
		// here with cat_id "1".
		settings.category.performClick();
		assertEquals(View.VISIBLE, settings.getListView().getVisibility());
		assertEquals(asList("Knee", "Spine"), items(settings));
		settings.getListView().performItemClick(null, 0, 0);
		assertOpened(settings, SubCatList.class, "cat_id", "1");
		settings.category.performClick();
		assertEquals(View.INVISIBLE, settings.getListView().getVisibility());
	}

	@Test
	public void appSettingsSeedsTheSearchHistoryThenOffersItAndAddsToIt() {
		// The first open seeds the history; the second open offers its three entries, "Health"
		// first. Tapping tv reveals the field, and a new search is stored at search_3.
		open(AppSettings.class);
		AppSettings settings = open(AppSettings.class);
		assertEquals(3, settings.et.getAdapter().getCount());
		assertEquals("Health", settings.et.getAdapter().getItem(0));
		settings.tv.performClick();
		assertEquals(View.VISIBLE, settings.et.getVisibility());
		settings.et.setText("hip");
		settings.search.performClick();
		assertOpened(settings, Search.class, "search_str", "hip");
		assertEquals("hip", prefs().getString("search_3", null));
	}

	@Test
	public void subCatListShowsTheChildCategoriesAndOpensOne() {
		// The children of category 1 are listed in server order, and row 1 opens CatList with its
		// id, "4".
		SubCatList sub = open(SubCatList.class, "cat_id", "1");
		assertEquals(asList("Knee surgery", "Knee exercises"), items(sub));
		sub.getListView().performItemClick(null, 1, 1);
		assertOpened(sub, CatList.class, "cat_id", "4");
	}

	@Test
	public void withTheServerDownTheCategoryListsAreEmpty() throws Exception {
		// port is set here because setUp's ApiServer.start set it. Pointing the proxy at a port
		// just freed makes connections fail, so JSONParser returns empty objects. The finally
		// block restores the port for later tests.
		String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			assertEquals(0, open(Category.class).getListAdapter().getCount());
			assertEquals(0, open(AppSettings.class).getListAdapter().getCount());
			assertEquals(0, open(NextPostList.class, "post_id", "11").getListAdapter().getCount());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void aFailedFetchGivesAnEmptyObject() {
		// The server answers 404 for an unknown path, so the parser must give an object with no
		// keys.
		assertEquals(0, new JSONParser().getJSONFromUrl("http://www.ortho-api.example/healthapp/api/missing/").length());
	}
}
