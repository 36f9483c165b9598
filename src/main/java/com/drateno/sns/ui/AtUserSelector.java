/*
 * Drives a pick-a-user list. The constructor sorts the given users by screenNameSpell and shows
 * them in a ListView, with a letter header row before each run of users that share a first letter.
 * Each edit of the input field reaches afterTextChanged, which either puts back the adapter built
 * once at construction or builds a new UserListAdapter over users whose spell starts with the
 * trimmed text. UserListAdapter keeps users and headers in separate lists and turns a row into a
 * user index by subtracting the headers above it. A tapped user is sent to the caller's Handler,
 * and clearing the input brings the full list back.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.sdk.Build;
import com.drateno.sdk.UIUtils;
import com.drateno.sns.Yodo1SnsUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class AtUserSelector implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity activity;
    /**
     * The caller's own list object, sorted in place by the constructor; every filter pass scans it
     * in that order.
     */
    private ArrayList<Yodo1SnsUser> users;
    private ListView listView;
    private EditText inputEdit;
    /**
     * Built once over all users and reused whenever the trimmed input is empty, so its headers are
     * computed only once.
     */
    private UserListAdapter allUsersAdapter;
    /**
     * Replaced by a new adapter on every non-empty keyword; the previous one is simply dropped.
     */
    private UserListAdapter filteredAdapter;
    /**
     * Receives one message per picked user; it belongs to the caller and is cleared by release().
     */
    private Handler handler;

    AtUserSelector(Activity context ,final ArrayList<Yodo1SnsUser> users, Handler handler) {
        activity = context;
        // Collections.sort reorders the caller's list itself. buildHeaders relies on this order,
        // because it only starts a new header when the first letter differs from the user before
        // it. Every user needs a non-null screenNameSpell for this comparison.
        this.users = users;Collections.sort(this.users, new Comparator<Yodo1SnsUser>() {
            @Override
            public int compare(Yodo1SnsUser u1, Yodo1SnsUser u2) {
                return u1.screenNameSpell.compareTo(u2.screenNameSpell);
            }
        });
        this.handler = handler;

        // Views are looked up in the Activity's current content, so its layout must already
        // contain these ids when the selector is built.
        listView = (ListView) activity.findViewById(UIUtils.getResId(activity, "drateno_atuser_list"));
        listView.setOnItemClickListener(this);
        inputEdit = (EditText) activity.findViewById(UIUtils.getResId(activity, "drateno_atuser_input"));
        inputEdit.addTextChangedListener(this);
        allUsersAdapter = new UserListAdapter(this.users);
        listView.setAdapter(allUsersAdapter);

        activity.findViewById(UIUtils.getResId(activity, "drateno_atuser_delete")).setOnClickListener(this);
    }

    /**
     * Drops the references to the Activity, list, users, adapter and handler; the selector must
     * not be used after this, since its callbacks read these fields.
     */
    void release() {
        listView = null;
        activity = null;
        users = null;
        filteredAdapter = null;
        listView = null;
        handler = null;
    }

    /** Shows the whole list again, with an empty filter. */
    void show() {
        clearInput();
    }

    /**
     * Setting the text fires afterTextChanged with an empty string, which puts allUsersAdapter
     * back on the list.
     */
    void clearInput() {
        inputEdit.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (Build.isLogEnabled()) {
            Log.v("FriendSelector", "onItemClick...");
        }
        // Only the list this selector attached to is handled. Header rows report isEnabled false,
        // so a click here comes from a user row and obj is a Yodo1SnsUser.
        if (parent == listView) {
            Object obj = ((Adapter)parent.getAdapter()).getItem(position);
            if (Build.isLogEnabled()) {
                Log.v("FriendSelector", "obj = " + obj);
            }
            // The what value is the code the receiving handler must match; the message object is
            // the picked user.
            Message msg = handler.obtainMessage(-16709631, obj);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // After trimming, input made only of spaces counts as empty, and leading or trailing
        // spaces never affect the match.
        keyword = keyword.trim();
        ArrayList<Yodo1SnsUser> list = users;
        if (TextUtils.isEmpty(keyword)) {
            listView.setAdapter(allUsersAdapter);
        } else {
            // The subset keeps the sorted order, and the new adapter builds its headers from the
            // subset, so letters with no match get no header.
            list = filterUsers(keyword, users);
            filteredAdapter = new UserListAdapter(list);
            listView.setAdapter(filteredAdapter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Case-insensitive prefix match on screenNameSpell: keyword "Li" keeps "lisa" and "Liam" but
     * not "amelia". The result is a new list, so users is left unchanged.
     */
    private ArrayList<Yodo1SnsUser> filterUsers(String keyword, ArrayList<Yodo1SnsUser> users) {
        ArrayList<Yodo1SnsUser> l = new ArrayList<Yodo1SnsUser>();
        for (Yodo1SnsUser user : users) {
            if (user.screenNameSpell.toLowerCase().startsWith(keyword.toLowerCase())) {
                l.add(user);
            }
        }
        return l;
    }

    /**
     * One header row: its letter and its row index within the adapter, where header rows and user
     * rows are counted together.
     */
    static class SectionHeader {
        @Override
        public String toString() {
            return "{char="+letter+",pos="+position+"}";
        }
        char letter;
        int position;
    }

    /**
     * Lays out users and headers as one sequence of rows; row positions come from buildHeaders and
     * user indexes from toUserPosition.
     */
    class UserListAdapter extends BaseAdapter {
        private ArrayList<Yodo1SnsUser> users;
        private ArrayList<SectionHeader> headers;

        UserListAdapter(ArrayList<Yodo1SnsUser> users) {
            this.users = users;
            headers = buildHeaders(users);
            for (SectionHeader sh : headers) {
                if (Build.isLogEnabled()) {
                    Log.v("FriendSelector", sh.toString());
                }
            }
        }

        /**
         * Linear scan of the headers. A null result means the row holds a user.
         */
        private SectionHeader getHeaderAt(int position) {
            for (SectionHeader sh : headers) {
                if (sh.position == position) {
                    return sh;
                }
            }
            return null;
        }

        /**
         * Each header above the row shifts the user index down by one. With headers A at 0 and B
         * at 3, row 4 gives 4 - 2 = 2, and row 2 gives 2 - 1 = 1.
         */
        public int toUserPosition(int position) {
            int ret = position;
            for (SectionHeader sh : headers) {
                if (sh.position < position) {
                    ret--;
                }
            }
            return ret;
        }

        @Override
        public int getCount() {
            // One row per user plus one per header: three users under two letters give 5 rows.
            return users.size() + headers.size();
        }

        @Override
        public Object getItem(int position) {
            Object o;
            o = getHeaderAt(position);
            if (o == null) {
                int pos = toUserPosition(position);
                // Reached only for rows that are not headers, so the index lies within users for
                // any row below getCount().
                o = users.get(pos);
            }
            return o;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids change when a different adapter is set.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object obj = getItem(position);
            if (obj instanceof SectionHeader) {
                SectionHeader sh = (SectionHeader)obj;
                int id = UIUtils.getResId(activity, "drateno_atuser_header");
                // A recycled view is reused only when its id matches this row kind, so a header
                // view is never filled as a user row or the reverse. The inflated root is used
                // directly as a TextView.
                if (convertView == null || convertView.getId() != id) {
                    convertView = LayoutInflater.from(activity).inflate(UIUtils.getResLayout(activity, "drateno_atuser_header"),null);
                }
                TextView tv = (TextView) convertView;
                tv.setText(String.valueOf(sh.letter).toUpperCase());
            } else {
                Yodo1SnsUser user = (Yodo1SnsUser)obj;
                int id = UIUtils.getResId(activity, "drateno_atuser_item_name");
                if (convertView == null || convertView.getId() != id) {
                    convertView = LayoutInflater.from(activity).inflate(UIUtils.getResLayout(activity, "drateno_atuser_item"), null);
                }
                TextView tv = (TextView) convertView;
                tv.setText(user.screenName);
            }
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows are disabled, so ListView delivers no clicks for them and onItemClick
            // only sees users.
            SectionHeader sh = getHeaderAt(position);
            if (sh != null) {
                return false;
            }
            return true;
        }
    }

    /**
     * Walks the sorted users once and counts rows in i. For spells alice, amy, bob: header A takes
     * row 0 and alice row 1, amy takes row 2, header B takes row 3 and bob row 4, giving headers A
     * at 0 and B at 3. A user with an empty spell takes a row, gets no header and leaves
     * currentHeader unchanged.
     */
    private static ArrayList<SectionHeader> buildHeaders( ArrayList<Yodo1SnsUser> users ) {
        int i = 0;
        ArrayList<SectionHeader> headers = new ArrayList<SectionHeader>();
        SectionHeader currentHeader = null;
        for (Yodo1SnsUser u : users) {
            if (!TextUtils.isEmpty(u.screenNameSpell)) {
                char letter = u.screenNameSpell.toUpperCase().charAt(0);
                if (currentHeader == null || letter != currentHeader.letter) {
                    currentHeader = new SectionHeader();
                    currentHeader.letter = letter;
                    currentHeader.position = i++; // the header takes one row
                    headers.add(currentHeader);
                }
            }
            // Counts the user's own row, whether or not a header was added in front of it.
            i++;
        }
        return headers;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The delete control only empties the input; the list reset then happens in
        // afterTextChanged.
        if (id == UIUtils.getResId(activity, "drateno_atuser_delete")) {
            inputEdit.setText("");
        }
    }
}
