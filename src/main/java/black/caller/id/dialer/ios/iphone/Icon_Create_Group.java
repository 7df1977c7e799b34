/*
 * Lists the device's contact groups on a themed screen. onCreate applies the theme's title, back
 * text, divider colour and background through ThemeManager, then queries ContactsContract.Groups
 * for ids and titles. The titled groups go as two parallel lists to GroupListAdapter, which backs
 * the ListView. onDestroy releases the adapter and the theme state inside one try block.
 */
package black.caller.id.dialer.ios.iphone;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * This class will be called to create icon for group.
 */
public class Icon_Create_Group extends Activity {

	ListView groupList;
	TextView titleText,cancelText;
	ArrayList<String> groupNames;
	ArrayList<String> groupIds;
	GroupListAdapter groupAdapter;
	ThemeManager themeResolver;
	Resources resources;
	LinearLayout mainContainer;
	Drawable background;
	int backgroundColor;
	View divider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_creater_group);

		themeResolver = new ThemeManager(this);
		resources=themeResolver.getResources();
		titleText=(TextView)findViewById(R.id.title_text);
		titleText.setTextColor(themeResolver.getColorByName("common_text_title",resources));
		titleText.setText(themeResolver.getStringByName("create_group_shortcut_text",resources));
		mainContainer=(LinearLayout)findViewById(R.id.maincontainer);
		// true uses the theme drawable, false the theme colour, null the app's own appbackground
		// colour. If the drawable lookup returns null, backgroundColor still holds its field
		// default 0, so the container gets colour 0, which is fully transparent.
		Boolean isDrawable = themeResolver.isDrawableName("appbackground",resources);
		if(isDrawable!=null){
			if(isDrawable){
				background=themeResolver.getDrawableByName("appbackground",resources);

			}
			else{
				backgroundColor = themeResolver.getColorByName("appbackground",resources);


			}
		}
		else{
			backgroundColor=-999;
			background=null;
		}
		if (background != null) {
			mainContainer.setBackground(background);
		} else if (backgroundColor != -999) {
			mainContainer.setBackgroundColor(backgroundColor);
		} else {
			mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
		}
		divider=findViewById(R.id.view1);
		divider.setBackgroundColor(themeResolver.getColorByName("divider_color",resources));

		cancelText=(TextView)findViewById(R.id.SMSActivity_btn_Cancel);
		cancelText.setTextColor(themeResolver.getColorByName("common_text_title",resources));
		cancelText.setText(themeResolver.getStringByName("back_text",resources));
		cancelText.setOnClickListener(new GroupCancelClickListener(Icon_Create_Group.this));
		groupNames = new ArrayList<>();
		groupIds=new ArrayList<>();
		// A null selection and sort order return every group row in the provider's default order.
		// Column 0 is the group id and column 1 the title, matching the projection.
		Cursor ccGroups= getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID,ContactsContract.Groups.TITLE},null, null, null);


		//Keep only the groups that have a title
		while (ccGroups.moveToNext()) {
			// Groups with a null or empty title are skipped. Names and ids
			// are added together, so the two lists stay index-aligned.
			if(ccGroups.getString(1)!=null && !ccGroups.getString(1).equals("")){
				groupNames.add(ccGroups.getString(1));
				groupIds.add(ccGroups.getString(0));
			}
		}


		//List view that presents all contact groups
		groupAdapter=new GroupListAdapter(groupNames,groupIds,getBaseContext());
		groupList=(ListView)findViewById(R.id.shortcut_group_list);
		groupList.setAdapter(groupAdapter);

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A failure at any step, such as a null adapter when onCreate did not finish, skips every
		// later cleanup step without any report.
		try {
			groupAdapter.release();
			themeResolver.reset();
			themeResolver=null;
			resources=null;
			groupList.setAdapter(null);
			mainContainer.setBackground(null);
		}
		catch (Exception ex){

		}


	}

}
