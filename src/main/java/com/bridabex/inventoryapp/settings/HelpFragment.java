/*
 * Shows a multi-level help menu built from a help sheet in a downloaded configuration, and can
 * email the whole menu as an HTML file. When no rows are shown yet, onCreateView starts
 * LoadHelpTask, which loads the configuration on a background thread. The loader's callbacks
 * re-read the stored entity on the UI thread, parse its data, flatten the sheet rows into array
 * and show the top level. Taps on menu rows push the row onto currentHelpItems and show its
 * children; back presses pop one level. Restricted mode, set from the fragment arguments, filters
 * sections down to support rows and hides the export button.
 */
package com.bridabex.inventoryapp.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.leftMenu.ApplicationInfoFragment;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.EmailService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.signinviews.ReleaseNotesActivity;
import com.bridabex.inventoryapp.utilities.BundleHelper;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.JSONSerialization;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.BrandHeaderView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shares three lists between the click handlers, the back handling and the adapter: array holds
 * every parsed row, tempArray holds the rows now on screen, and currentHelpItems holds the stack
 * of opened menus. Any code that replaces tempArray must call updateControls so the list redraws.
 */
@SuppressLint("InflateParams")
public class HelpFragment extends BaseFragment
{
	/**
	 * Set to the hosting activity in onCreateView; the adapter uses it for resources and for the
	 * dp-to-pixel conversion.
	 */
	public Context context;

	public LinearLayout parentView;
	public ListView list;
	/**
	 * The host activity, stored in onAttach and cleared in onDetach, so it is null while the
	 * fragment is detached.
	 */
	public FragmentActivity callback;
	/**
	 * Path returned by writeExternalFile in shareAction, then passed to the email composer as the
	 * attachment.
	 */
	public String fileToRemove;

	/**
	 * Flat list of all rows in sheet order, including endMenu marker rows, which
	 * getItemsListByParent leaves out.
	 */
	public List<HelpItem> array = new ArrayList<HelpItem>();
	/**
	 * Rows of the level now displayed; each navigation replaces it with a fresh list from
	 * getItemsListByParent.
	 */
	public List<HelpItem> tempArray = new ArrayList<HelpItem>();
	/**
	 * Stack of opened menu rows; a non-empty stack means the user is inside a submenu, and back
	 * handling pops it first.
	 */
	public ArrayList<HelpItem> currentHelpItems = new ArrayList<HelpItem>();
	public HelpAdapter adapter;
	public LayoutInflater inflater;
	/**
	 * Read from the "restricted" argument in onCreate; it hides the export button and filters
	 * parsed rows to support items.
	 */
	public boolean restrictedMode = false;
	
	/**
	 * One sheet row; menuIndex is set only on "menu" rows and is the parentMenu value that the
	 * menu's children carry, while top-level rows use parentMenu 1.
	 */
	public class HelpItem
	{
		public String title = "";
		public String type = "Unknown";
		public String text;
		public String url;
		public String imageName;
		public int menuIndex;
		public int parentMenu;
	}

	/**
	 * The progress dialog is shown and hidden on the UI thread around the load; the list itself is
	 * filled through the callbacks in helpConfigFromCloud, not in onPostExecute.
	 */
	public class LoadHelpTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();

			//show a progress dialog
			ProgressDialogManager.getInstance().show(getFragmentManager(), "", context.getString(R.string.loading_));
		}

		@Override
		public Void doInBackground(Void... params)
		{
			//make sure that a Realm instance exists for the current background thread
			long threadId = ThreadHelper.getCurrentThreadId();
			// The Realm instance is registered for this worker thread before the configuration
			// load touches the database, and the finally block removes it even if loading throws.
			try
			{
				RealmManager.currentInstance().addInstance(threadId);
				helpConfigFromCloud(context);

				return null;
			}
			finally
			{
				//remove the realm instance for the background thread
				RealmManager.currentInstance().removeInstance(threadId);
			}
		}

		@Override
		public void onPostExecute(Void result)
		{
			ProgressDialogManager.getInstance().hide();
			super.onPostExecute(result);
		}
	}

	/**
	 * Passes two callbacks to loadHelpConfig: a message handler and a completion handler. Each
	 * hands only the entity id to the UI thread and re-reads the entity there by id, rather than
	 * passing the database object between threads.
	 */
	private void helpConfigFromCloud(final Context context)
	{
		new ConfigManager(context).loadHelpConfig(
				new Handler.Callback() {
					//reload table after loading new file
					@Override
					public boolean handleMessage(Message message)
					{
						ConfigurationEntity configFile = (ConfigurationEntity) message.obj;
						// A message with no entity leaves the current list as it is.
						if(configFile!=null)
						{
							final int configId = configFile.getId();
							Activity activity = getActivity();
							// getActivity is null once the fragment is detached; in that case the
							// update is dropped.
							if (activity != null)
							activity.runOnUiThread(new Runnable()
							{	
								@Override
								public void run()
								{
									ConfigurationEntity tempconfig = RealmService.getInstance().find("id", Integer.valueOf(configId), ConfigurationEntity.class);
									updateViewWithHelpConfig(tempconfig);
								}
							});
						}
						
						return false;
					}
				},
				new RestServiceClient.CompletionHandlerDynamicParams()
				{
					@Override
					public void callback(Object... arguments)
					{
						ConfigurationEntity tempconfig = (ConfigurationEntity) arguments[0];
						// arguments[0] is the entity and arguments[1] a boolean flag; the view is
						// refreshed only when the flag is true and the entity is non-null.
						boolean needToUpdateConfiguration = (boolean) arguments[1];
						if (needToUpdateConfiguration)
						{
							if (tempconfig != null)
							{
								final int configId = tempconfig.getId();
								Activity activity = getActivity();
								if (activity != null)
								activity.runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										ConfigurationEntity tempconfig = RealmService.getInstance().find("id", Integer.valueOf(configId), ConfigurationEntity.class);
										updateViewWithHelpConfig(tempconfig);
									}
								});
							}
						}
					}
				});
	}

	/**
	 * Parses the entity's stored data into a map from sheet name to rows; error is a one-slot
	 * out-parameter for the parser. A null entity or a failed parse leaves the displayed list
	 * unchanged.
	 */
	private void updateViewWithHelpConfig(ConfigurationEntity tempconfig)
	{
		Map<String, List<Map<String, String>>> JSONObject = null;
		com.bridabex.inventoryapp.utilities.Error[] error = new com.bridabex.inventoryapp.utilities.Error[1];
		error[0] = null;

		if (tempconfig != null)
		{
			//get the sheets
			JSONObject = JSONSerialization.JSONObjectWithData(tempconfig.getData(), 0, error);
			if (JSONObject != null)
			{
				makeHelpInfoWithJSON(JSONObject);
			}
		}

	}

	/**
	 * Casts the context to an Activity to find the focused view; with nothing focused there is no
	 * window token, so it returns early.
	 */
	private void hideKeyboard(Context context)
	{
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = ((Activity) context).getCurrentFocus();
		if (focusedView == null)
		{
			return;
		}
		inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
	}

	/**
	 * The menu button and badge count appear only for a signed-on user; the export button appears
	 * only outside restricted mode.
	 */
	@Override
	public void initActionBar(Context context,LinearLayout parentLayout)
	{
		super.initActionBar(context, parentLayout);

		if (User.Companion.getCurrent().isSignedOn())
		{
			actionBar.showMenuButton(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					((MainActivity) getActivity()).toggle();
				}
			},Utilities.getUtilities().menuSwipeListener(callback));

			updateBadgeCount();
		}

		if (!restrictedMode)
		{
			actionBar.setRightImageButton(R.drawable.icon_export,new View.OnClickListener()
			{		 
				@Override
				public void onClick(View v)
				{
					shareAction();
				}
			});
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);     
		callback = (FragmentActivity) activity;
	}

	/**
	 * Pops one submenu level first: it shows the siblings of the last opened menu, selected by
	 * that menu's parentMenu. For example, after opening a menu whose parentMenu is 1, back shows
	 * level 1 again. The rebuilt list has no header row, because getItemsListByParent adds none.
	 * With an empty stack it pops the back stack if this fragment was added under its simple class
	 * name. It returns false so the caller handles the press otherwise.
	 */
	public boolean onBackPressed()
	{
		if (currentHelpItems.size() > 0)
		{
			HelpItem temp = currentHelpItems.get(currentHelpItems.size() - 1);
			tempArray = getItemsListByParent(temp.parentMenu);
			currentHelpItems.remove(currentHelpItems.size() - 1);
			updateControls();
			list.setSelection(0);
			return true;
		}
		else if (getActivity().getSupportFragmentManager().findFragmentByTag(HelpFragment.class.getSimpleName()) != null)
		{
			getActivity().getSupportFragmentManager().popBackStack();
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The retained instance keeps the row lists across activity recreation, which lets
		// onCreateView skip reloading when tempArray already has rows.
		this.setRetainInstance(true);

		Bundle args = getArguments();
		if (args != null)
		{
			restrictedMode = args.getBoolean("restricted", false);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Diagnostics.leaveBreadcrumb("HelpFragment");

		context = getActivity();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.inflater = inflater;
		hideKeyboard(context);	

		View myView =  inflater.inflate(R.layout.fragment_help,container,false);

		parentView = (LinearLayout) myView.findViewById(com.bridabex.GoVentory.R.id.parentView);
		initActionBar(callback,parentView);

		list = (ListView) myView.findViewById(com.bridabex.GoVentory.R.id.list);
		adapter = new HelpAdapter();
		list.setAdapter(adapter);

		// Hides any dialog still showing before deciding whether to start a new load.
		ProgressDialogManager.getInstance().hide();
		// Loads only when nothing is displayed; a recreated view of a retained fragment keeps
		// showing the level that was open.
		if (tempArray.size() == 0)
		{
			new LoadHelpTask().execute();
		}

		// Dispatches on item.type, ignoring case. Title and section rows do nothing, and any
		// unrecognised type shows an alert that names the type.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				HelpItem item = tempArray.get(position);
				String type = item.type;
				// For video, web and pdf rows the URL is validated first; a missing or malformed
				// link shows an alert and opens nothing. Web and pdf links both open in the
				// browser.
				if (type.equalsIgnoreCase("video"))
				{
					URL url = validURLFromHelpItem(item);
					if (url != null)
					{
						Utilities.getUtilities().watchVideo(callback,url.toString());
					}
				}
				else if (type.equalsIgnoreCase("web"))
				{
					URL url = validURLFromHelpItem(item);
					if (url != null)
					{
						viewBrowser(url.toString());
					}
				}	
				else if (type.equalsIgnoreCase("pdf"))
				{
					URL url = validURLFromHelpItem(item);
					if (url != null)
					{
						viewBrowser(url.toString());
					}
				}
				else if (type.equalsIgnoreCase("about"))
				{
					ApplicationInfoFragment appInfoFragment = new ApplicationInfoFragment();
					replaceFragment(appInfoFragment);
				}
				else if (type.equalsIgnoreCase("diagnostics"))
				{
					DiagnosticsSettingsFragment diagnosticsFragment = new DiagnosticsSettingsFragment();
					replaceFragment(diagnosticsFragment);
				}
				else if (type.equalsIgnoreCase("support"))
				{
					EmailService.emailSupportFromViewController(getActivity());	
				}
				else if (type.equalsIgnoreCase("releaseNotes"))
				{
					// In developer mode the release notes receive the fixed version string "9999"
					// instead of the installed version name.
					String versionName = UserDefaultsHelper.getInstance().developerMode()?"9999" :Utilities.getUtilities().getVersionName(context);

					ReleaseNotesActivity.showReleaseNotesWithActivity(context,
					                                                  HelpFragment.this,
																	  versionName,
																	  true,
																	  new Handler.Callback()
																	  {
																		  @Override
																		  public boolean handleMessage(Message message)
																		  {
																			  message.obj = callback; // hands the activity back through the message
																			  return false;
																		  }
																	  },
																	  null
					                                                  );
				}	
				else if (type.equalsIgnoreCase("rateApp"))
				{
					Utilities.getUtilities().rateTheApp(getActivity());
				}
				else if (type.equalsIgnoreCase("menu"))
				{
					// Opens the submenu and pushes this row onto the navigation stack.
					changeList(item,false);
				}
				else if (type.equalsIgnoreCase("alert"))
				{
					String title = item.title;
					// Shows the alert with an empty message when the row has no text.
					if(Utilities.getUtilities().stringIsNotNullOrEmpty(item.text))
						UIAlertView.showAlertWithTitle(getActivity(),title,item.text);
					else
						UIAlertView.showAlertWithTitle(getActivity(),title,"");
				}
				else if (!type.equalsIgnoreCase("title") && !type.equalsIgnoreCase("section"))
				{
					UIAlertView.showAlertWithTitle(getActivity(),getActivity().getString(R.string.invalid_help_item),getActivity().getString(R.string.help_item_type_) + type);
				}
			}
		});

		// Consumes every back key event while this view has focus, but pops a level only on
		// ACTION_DOWN with a non-empty stack. Unlike onBackPressed, it leaves the scroll position
		// as it is.
		myView.setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					if(event.getAction() == KeyEvent.ACTION_DOWN && currentHelpItems.size() > 0)
					{
						tempArray = getItemsListByParent(currentHelpItems.get(currentHelpItems.size()-1).parentMenu);
						currentHelpItems.remove(currentHelpItems.size()-1);	
						updateControls();
						return true;
					}
					else
					{
						return true;
					}
				}
				return false;
			}
		});

		return myView;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		callback = null;
	}

	/**
	 * Returns the parsed URL, or null after showing one of two alerts. An empty or null url gives
	 * a "missing link" alert naming the row title. A MalformedURLException leaves url null and
	 * gives an "invalid link" alert showing the raw string.
	 */
	private URL validURLFromHelpItem(HelpItem item)
	{
		String urlString = item.url;
		if (Utilities.getUtilities().stringIsNotNullOrEmpty(urlString))
		{
			URL url = null;
			try
			{
				url = new URL(urlString);
			}
			catch (MalformedURLException exp)
			{
				// swallows exception
			}

			if (url != null)
			{
				return url;
			}
			else
			{
				UIAlertView.showAlertWithTitle(getActivity(), getActivity().getString(R.string.invalid_help_link), urlString);
			}
		}
		else
		{
			UIAlertView.showAlertWithTitle(getActivity(), getActivity().getString(R.string.missing_help_link), getActivity().getString(R.string.missing_link_for_title_) + item.title);
		}

		return null;
	}

	/**
	 * Shows the children of item.menuIndex and pushes the item unless isBackTpress is true. It
	 * then inserts a copy of the item, retyped as "title", at position 0 so the level gets a
	 * header. Copying keeps the original row in array typed "menu". For example, tapping a menu
	 * "Videos" with menuIndex 3 shows [header "Videos", every row whose parentMenu is 3].
	 */
	private void changeList(HelpItem item,boolean isBackTpress)
	{
		tempArray = getItemsListByParent(item.menuIndex);
		if(!isBackTpress)
			currentHelpItems.add(item);

		HelpItem temp = new HelpItem();
		temp.title= item.title;
		temp.type= item.type;
		temp.url= item.url;
		temp.text= item.text;
		temp.imageName= item.imageName;
		temp.menuIndex= item.menuIndex;
		temp.parentMenu= item.parentMenu;
		temp.type= "title";
		tempArray.add(0,temp);
		updateControls();
		list.setSelection(0);
	}

	/**
	 * Shows a level without a header row; used for the top level (index 1) after parsing.
	 */
	private void changeList(int index)
	{
		tempArray = getItemsListByParent(index);
		updateControls();
		list.setSelection(0);
	}
	
	/**
	 * Linear scan that keeps sheet order. It returns a new list on each call, so inserting a
	 * header into the result never changes array.
	 */
	private ArrayList<HelpItem> getItemsListByParent(int listIndex)
	{
		ArrayList<HelpItem> tempArray = new ArrayList<HelpItem>();
		for (HelpItem object : array)
		{
			if (!object.type.equalsIgnoreCase("endMenu") && object.parentMenu == listIndex)
			{
				tempArray.add(object);
			}
		}  
		return tempArray;
	}
	/**
	 * Swaps the content of main_frame and adds the change to the back stack.
	 * commitAllowingStateLoss lets the commit go through even after the activity has saved its
	 * state, at the cost of that change not being in the saved state.
	 */
	private void replaceFragment(Fragment fragment)
	{
		FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.main_frame, fragment,null);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void viewBrowser(String url)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}

	private void updateControls()
	{
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reads tempArray on every call instead of keeping its own copy, so replacing the field plus
	 * notifyDataSetChanged is enough to switch levels.
	 */
	public class HelpAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return tempArray.size();
		}

		@Override
		public Object getItem(int i)
		{
			return tempArray.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return  i;
		}

		/**
		 * Must match getItemViewType: 0 for title headers, 1 for sections, 2 for every other row.
		 */
		@Override
		public int getViewTypeCount()
		{
			return 3;
		}

		@Override
		public int getItemViewType(int position)
		{
			return (tempArray.get(position).type.equalsIgnoreCase("title"))?0:(tempArray.get(position).type.equalsIgnoreCase("section"))?1:2;
		}

		public class ViewHolder
		{
			public BrandHeaderView titleHeader;
			public TextView label;
			public ImageView disclosureArrow;
			public ImageView sectionIcon;

			/**
			 * Maps a section's imageName to a drawable; -1 means no icon, and the icon view is
			 * then made INVISIBLE so it still takes up its space.
			 */
			public final int iconResourceForType(String type)
			{
				if (type.equalsIgnoreCase("support"))
				{
					return R.drawable.support;
				}
				else if (type.equalsIgnoreCase("video"))
				{
					return R.drawable.video;
				}
				else if (type.equalsIgnoreCase("supportingMaterial"))
				{
					return R.drawable.supportingmaterial;
				}
				else if (type.equalsIgnoreCase("subwaySign"))
				{
					return R.drawable.subwaysign;
				}

				return -1;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses convertView per view type, keeping the ViewHolder in its tag; holder fields
			// that belong to other view types stay null.
			ViewHolder holder = null;

			int type = getItemViewType(position);

			if (convertView == null)
			{
				holder = new ViewHolder();

				switch (type)
				{
				case 0:

					convertView = inflater.inflate(R.layout.item_help_header, parent, false);
					holder.titleHeader = (BrandHeaderView) convertView.findViewById(com.bridabex.GoVentory.R.id.titleHeader);
					break;

				case 1:

					convertView = inflater.inflate(R.layout.item_section, parent, false);
					// Section rows get at least 40dp of height; ordinary cells below get 48dp.
					convertView.setMinimumHeight((int) Utilities.getUtilities().convertDpToPixel(40, context));
					holder.sectionIcon = (ImageView) convertView.findViewById(R.id.imageSection);
					holder.label = (TextView) convertView.findViewById(com.google.firebase.R.id.text);
					break;

				case 2:

					convertView = inflater.inflate(R.layout.item_cell, parent, false);
					convertView.setMinimumHeight((int) Utilities.getUtilities().convertDpToPixel(48, context));
					holder.disclosureArrow = (ImageView) convertView.findViewById(com.bridabex.GoVentory.R.id.disclosureArrow);
					holder.label = (TextView) convertView.findViewById(com.google.firebase.R.id.text);
					break;

				}

				convertView.setTag(holder);
			}

			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			type = getItemViewType(position);

			HelpItem item = tempArray.get(position);

			switch (type)
			{
			case 0:
				holder.titleHeader.setText(item.title);
				break;

			case 1:

				holder.label.setText(item.title);

				// imageName is never null for parsed rows, because parsing substitutes a localized
				// "unknown" string; it is trimmed before the lookup.
				int resource = holder.iconResourceForType(item.imageName.trim());
				if (resource != -1)
				{
					Drawable image1 = context.getResources().getDrawable(resource);
					Drawable image = ImageUtils.tintDrawable(image1,Brand.shared().color.buttonTint);

					holder.sectionIcon.setImageDrawable(image);
					holder.sectionIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.sectionIcon.setVisibility(View.INVISIBLE);
				}

				convertView.setBackgroundColor(Brand.shared().color.sectionBackground );
				holder.label.setTextColor(Brand.shared().color.sectionLabelText);
				break;

			default:

				holder.label.setText(item.title);
				break;
			}	

			// Only type-2 holders have disclosureArrow set. The arrow is shown for rows that open
			// another level or screen.
			if (holder.disclosureArrow != null)
			{
				Drawable image = context.getResources().getDrawable(R.drawable.disclosure_arrow);
				image = ImageUtils.tintDrawable(image,Brand.shared().color.buttonTint);

				holder.disclosureArrow.setImageDrawable(image);
				// only menu, About, Diagnostics and Release notes items show the arrow
				if (tempArray.get(position).type.equalsIgnoreCase("menu") || tempArray.get(position).type.equalsIgnoreCase("about") || tempArray.get(position).type.equalsIgnoreCase("diagnostics") || tempArray.get(position).type.equalsIgnoreCase("releaseNotes"))
				{
					holder.disclosureArrow.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.disclosureArrow.setVisibility(View.GONE);
				}
			}

			return convertView;
		}
	}

	/**
	 * Uses only the sheet whose name is SheetName.SIZYHelp's raw value. If that sheet is absent,
	 * array and the display stay unchanged; otherwise array is replaced and the top level is
	 * shown.
	 */
	private void makeHelpInfoWithJSON(Map<String, List<Map<String, String>>> helpFile)
	{
		List<Map<String, String>> sections = helpFile.get(SheetName.SIZYHelp.getRawValue());
		if (sections != null)
		{
			array = makeHelpInfoWithItems(sections);
			changeList(1);
		}
	}

	/**
	 * parentMenuList is a stack of open menus: each row's parentMenu is the menuIndex of the
	 * innermost open menu, or 1 if none is open. Menu rows receive indices 2, 3, ... in order, and
	 * endMenu pops the stack. Example: rows [section A, menu B, video C, endMenu, support D] give
	 * A parent 1, B parent 1 with menuIndex 2, C parent 2, the endMenu row parent 2, and D parent
	 * 1.
	 */
	private ArrayList<HelpItem> makeHelpInfoWithItems(List<Map<String, String>> sections)
	{
		ArrayList<HelpItem> tempItemHelp = new ArrayList<HelpItem>();

		int menuIndex = 1;
		ArrayList<HelpItem> parentMenuList = new ArrayList<HelpItem>();

		for (Map<String, String> map : sections)
		{
			HelpItem helpObject = new HelpItem();
			helpObject.title = map.get("title") != null ? map.get("title") : getActivity().getString(R.string.unknown);
			helpObject.type = map.get("type") != null ? map.get("type") : "Unknown";
			helpObject.imageName = map.get("imageName") != null ? map.get("imageName") : getActivity().getString(R.string.unknown);

			if (parentMenuList.size() == 0)
			{
				helpObject.parentMenu = 1;
			}	
			else
			{
				helpObject.parentMenu = parentMenuList.get(parentMenuList.size() - 1).menuIndex;
			}

			if (map.get("text") != null)
			{
				helpObject.text = map.get("text");
			}

			if (map.get("url") != null)
			{
				helpObject.url = map.get("url");
			}

			tempItemHelp.add(helpObject);

			if (helpObject.type.equalsIgnoreCase("menu"))
			{
				menuIndex = menuIndex + 1;
				helpObject.menuIndex = menuIndex;
				parentMenuList.add(helpObject);
			}
			else if (helpObject.type.equalsIgnoreCase("endMenu"))
			{
				// Expects every endMenu row to follow an unclosed menu row; with an empty stack,
				// remove(-1) throws.
				parentMenuList.remove(parentMenuList.size() - 1);
			}
		}

		// Rows before the first section are kept as they are. Each section is kept only if a
		// support row follows it before the next section, and then only those support rows are
		// kept after it. Example: [title T, section S1, video V, support P, section S2, web W]
		// becomes [T, S1, P].
		if (restrictedMode)
		{
			// keep only sections that contain support items, with just those items
			ArrayList<HelpItem> filterArray = new ArrayList<HelpItem>();
			ArrayList<HelpItem> tempArray = new ArrayList<HelpItem>();
			boolean foundFirstSection = false;
			int i = 0;
			while (i < tempItemHelp.size())
			{
				HelpItem helpItem = tempItemHelp.get(i);
				if (helpItem.type.equalsIgnoreCase("section"))
				{
					HelpItem sectionHelpItem = helpItem;
					tempArray = new ArrayList<HelpItem>();
					foundFirstSection = false;

					while (i < tempItemHelp.size())
					{
						i++;
						if (i < tempItemHelp.size())
						{
							helpItem = tempItemHelp.get(i);
							if (helpItem.type.equalsIgnoreCase("support"))
							{
								foundFirstSection = true;
								tempArray.add(helpItem);
							}
							else if (helpItem.type.equalsIgnoreCase("section"))
							{
								break;
							}
						}
					}

					if (foundFirstSection != false)
					{
						filterArray.add(sectionHelpItem);
						for (HelpItem object : tempArray)
						{
							filterArray.add(object);
						}
					}
				}
				else
				{
					filterArray.add(helpItem);
					i++;
				}
			}
			return filterArray;
		}

		return tempItemHelp;
	}

	/**
	 * Walks array in order, tracking the current nesting level as menuIndex. It opens one ul when
	 * a row's parentMenu rises and closes one when it falls. sectionIndex is 0 or 1: after a
	 * section row a ul is opened for its items and closed at the next section on the same level.
	 * Top-level sections and titles become headings; all other rows become li items.
	 */
	private String htmlHelp()
	{
		String html = "<!DOCTYPE html><html><body>";
		int menuIndex = 1;
		int sectionIndex = 0;
		int sectionMenuAtActiveSection = 1;

		for (HelpItem item : array)
		{
			if (item.type.equalsIgnoreCase("section") && (sectionIndex > 0))
			{
				if (item.parentMenu == menuIndex)
				{
					html = html + "</ul>";
				}
				sectionIndex--;
			}

			if (item.parentMenu > menuIndex)
			{
				html = html + "<ul>";
				menuIndex = item.parentMenu;
			}
			else if (item.parentMenu < menuIndex)
			{
				html = html + "</ul>";
				// Closes the extra section list when leaving a level that sits below the section's
				// level while that section's list is still open.
				if (sectionMenuAtActiveSection > item.parentMenu && sectionIndex == 1)
				{
					html = html + "</ul>";
				}
				menuIndex = item.parentMenu;
			}

			if (!item.type.equalsIgnoreCase("endMenu"))
			{
				if ((item.type.equalsIgnoreCase("section") || item.type.equalsIgnoreCase("title")) && item.parentMenu == 1)
				{
					html = html + HtmlItem(item);
				}
				else
				{
					html = html + "<li>" + HtmlItem(item) + "</li>";
				}

			}

			if (item.type.equalsIgnoreCase("section") && sectionIndex == 0)
			{
				html = html + "<ul>";
				sectionIndex++;
				sectionMenuAtActiveSection = item.parentMenu;
			}
		}

		html = html + "</body></html>";

		return html;
	}

	/**
	 * Titles become h1 and level-1 sections become h2. Any other row becomes its title followed by
	 * its text, wrapped in a link when it has a url.
	 */
	private String HtmlItem(HelpItem item)
	{
		String html = "";
		if (item.type.equalsIgnoreCase("title"))
		{
			if (item.title != null)
			{
				html = html + "<h1>" + item.title + "</h1>";
			}
		}
		else if (item.type.equalsIgnoreCase("section") && item.parentMenu == 1)
		{
			if (item.title != null)
			{
				html = html + "<h2>" + item.title + "</h2>";
			}
		}
		else
		{
			String text = "";
			if (item.title != null)
			{
				text = text + item.title;
			}

			if (item.text != null)
			{
				text = text + item.text;
			}

			if (item.url != null)
			{
				html = html + "<a href=" + item.url + ">" + text + "</a>";
			}
			else
			{
				html = html + text;
			}
		}

		return html;
	}

	/**
	 * Writes the exported HTML to an external file named help_menu.html and keeps its path. It
	 * then opens an email with that file attached; the subject and title are formatted with the
	 * app's display name.
	 */
	private void shareAction()
	{
		String htmlString = htmlHelp();
		fileToRemove = BundleHelper.writeExternalFile(getActivity(), htmlString, "help_menu.html");

		String title = String.format(getActivity().getString(R.string._help), Brand.shared().info.appDisplayName());
		EmailService.emailFromViewController(getActivity(), title, title, getActivity().getString(R.string.please_find_attached_the_help_menu), true, null, fileToRemove);
	}

}
