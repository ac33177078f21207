/*
 * Lists contact rows held as ContentValues, grouped first by join status and then by the initial
 * letter of sort_key. The constructor builds a map from each letter to the position where its
 * group starts, plus a per-position sections array, both public for the host to read. getView
 * compares each row with its neighbours to pick a status header, a letter header and a rounded
 * background. It also wires an invite button for contacts that have not joined. The contacts list
 * is used by reference, so these indices match only while that list is unchanged.
 */
package com.beldavio.food.list.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.activities.ContactsActivity;
import com.beldavio.food.model.Consent;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public final class FriendsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List contacts;
	/**
	 * Maps an upper-case letter or '#' to the first position of its group. If a letter reappears
	 * after a different one, the later position overwrites the earlier.
	 */
	public HashMap sectionIndex;
	/**
	 * Same length as contacts. It holds the letter only at positions that start a group, and null
	 * elsewhere.
	 */
	public String[] sections;
	final ContactsActivity activity;
	private final int itemLayoutId = R.layout.item_contact;

	public FriendsAdapter(ContactsActivity context, Context c, List contacts) {
		activity = context;
		inflater = LayoutInflater.from(c);
		this.contacts = contacts;

		// 把相同字母的分为一组
		sectionIndex = new HashMap();
		sections = new String[contacts.size()];
		for (int i = 0; i < contacts.size(); i++) {
			String currentStr = getSectionLetter(((ContentValues) contacts.get(i)).getAsString("sort_key"));
			// Row 0 compares against a single space, which getSectionLetter never returns, so row
			// 0 always starts a group.
			String previewStr = (i - 1) >= 0 ? getSectionLetter(((ContentValues) contacts.get(i - 1)).getAsString("sort_key")) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getSectionLetter(((ContentValues) contacts.get(i)).getAsString("sort_key"));
				sectionIndex.put(name, i);
				sections[i] = name;
			}
		}
	}

	/**
	 * Returns the first non-blank character, upper-cased, when it is an ASCII letter, and '#'
	 * otherwise. Null or blank input also gives '#'. Examples: " apple" gives "A", and "3rd" gives
	 * "#".
	 */
	private static String getSectionLetter(String letter) {
		String ch = "#";
		if (letter == null || letter.trim().length() == 0) {
			return ch;
		}
		ch = letter.trim().substring(0, 1);
		char position = ch.charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(String.valueOf(position)).matches()) {
			ch = String.valueOf(position).toUpperCase();
		} else {
			ch = "#";
		}
		return ch;
	}

	public final int getCount() {
		return contacts.size();
	}

	public final Object getItem(int position) {
		return contacts.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		InviteItem holder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);
			holder = new InviteItem(convertView);
			convertView.setTag(holder);
		} else {
			holder = (InviteItem) convertView.getTag();
		}
		ContentValues contact = (ContentValues) contacts.get(position);
		holder.values = contact;
		// Every contact must carry a join_status, since equals is called on it below.
		String currentType = contact.getAsString("join_status");
		// A missing neighbour becomes a single space, so the first and last rows compare against a
		// placeholder rather than a real row.
		String previewType = (position - 1) >= 0 ? ((ContentValues) contacts.get(position - 1)).getAsString("join_status") : " ";
		String nextType = (position + 1) < contacts.size() ? ((ContentValues) contacts.get(position + 1)).getAsString("join_status") : " ";
		String currentStr = getSectionLetter(contact.getAsString("sort_key"));
		String previewStr = (position - 1) >= 0 ? getSectionLetter(((ContentValues) contacts.get(position - 1)).getAsString("sort_key")) : " ";
		String nextStr = (position + 1) < contacts.size() ? getSectionLetter(((ContentValues) contacts.get(position + 1)).getAsString("sort_key")) : " ";

		boolean isFirstLetter;
		boolean isLastLetter;

		// A status header appears where join_status changes from the row above. STATUS_TWO and
		// STATUS_TWO_NO both get the joined label.
		if (!currentType.equals(previewType)) {
			holder.contactTypeText.setVisibility(View.VISIBLE);
			if (currentType.equals(Consent.STATUS_TWO) || currentType.equals(Consent.STATUS_TWO_NO)) {
				holder.contactTypeText.setText(R.string.contacts_joined_true);
			} else {
				holder.contactTypeText.setText(R.string.contacts_joined_false);
			}
		} else {
			holder.contactTypeText.setVisibility(View.GONE);
		}
		// A letter header shows when the letter or the status differs from the row above. Joined
		// contacts (STATUS_TWO or STATUS_TWO_NO) never get one.
		if ((currentStr.equals(previewStr) && currentType.equals(previewType)) || currentType.equals(Consent.STATUS_TWO) || currentType.equals(Consent.STATUS_TWO_NO)) {
			holder.alphaLayout.setVisibility(View.GONE);
			holder.alphaText.setText("");
		} else {
			holder.alphaLayout.setVisibility(View.VISIBLE);
			holder.alphaText.setText(currentStr);
		}
		// The first and last flags mark where a card starts and ends. A run shares letter and
		// status, and all adjacent STATUS_TWO rows form one run whatever their letters.
		// STATUS_TWO_NO rows merge only when their letters match.
		if ((currentStr.equals(previewStr) && currentType.equals(previewType)) || (currentType.equals(Consent.STATUS_TWO) && currentType.equals(previewType))) {
			isFirstLetter = false;
		} else {
			isFirstLetter = true;
		}
		if ((currentStr.equals(nextStr) && currentType.equals(nextType)) || (currentType.equals(Consent.STATUS_TWO) && currentType.equals(nextType))) {
			isLastLetter = false;
		} else {
			isLastLetter = true;
		}
		// Example: three adjacent 'A' rows of the same status get the top, center and bottom
		// backgrounds. A lone row gets the fully rounded one.
		if (isFirstLetter && !isLastLetter) {
			holder.mainLayout.setBackgroundResource(R.drawable.white_content_top);
		} else if (isFirstLetter && isLastLetter) {
			holder.mainLayout.setBackgroundResource(R.drawable.white_content);
		} else if (isLastLetter && !isFirstLetter) {
			holder.mainLayout.setBackgroundResource(R.drawable.white_content_bottom);
		} else {
			holder.mainLayout.setBackgroundResource(R.drawable.white_content_center);
		}

		// contactKey holds the phone number that InviteClickListener3 sends. contactLabel holds
		// the name used for the invited lookup.
		holder.contactKey = contact.getAsString("phone");
		holder.contactLabel = contact.getAsString("name");
		holder.nameText.setText(contact.getAsString("name"));
		
		// Joined contacts never show the invite button. STATUS_TWO shows the arrow, while
		// STATUS_TWO_NO hides it but keeps its space.
		if (currentType.equals(Consent.STATUS_TWO) || currentType.equals(Consent.STATUS_TWO_NO)) {
			if(currentType.equals(Consent.STATUS_TWO_NO)) {
				holder.inviteButton.setVisibility(View.GONE);
				holder.arrowImage.setVisibility(View.INVISIBLE);
			}else{
				holder.inviteButton.setVisibility(View.GONE);
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.inviteButton.setText(R.string.friend_butn_joined);
				holder.inviteButton.setTextColor(activity.getResources().getColor(R.color.black));
			}
		} else {
			holder.inviteButton.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.GONE);
			// Contacts already in LeheApplication.invitedContacts, keyed by name, get the
			// re-invite label in black. Others get the first-invite label in deep yellow.
			if (LeheApplication.invitedContacts.containsKey(holder.contactLabel)) {
				holder.inviteButton.setText(R.string.contacts_invite_again);
				holder.inviteButton.setTextColor(activity.getResources().getColor(R.color.black));
			} else {
				holder.inviteButton.setText(R.string.contacts_invite);
				holder.inviteButton.setTextColor(activity.getResources().getColor(R.color.deep_yellow));
			}
			// A new listener per bind captures this holder, whose fields were just refreshed, so a
			// click reads the row currently bound.
			holder.inviteButton.setOnClickListener(new InviteClickListener3(this, holder));
		}

		return convertView;
	}
}
