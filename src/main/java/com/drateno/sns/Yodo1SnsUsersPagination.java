package com.drateno.sns;

import java.util.ArrayList;

/** One page of a user list; nextCursor is 0 on the last page. */
public class Yodo1SnsUsersPagination {

	public ArrayList<Yodo1SnsUser> users = new ArrayList<Yodo1SnsUser>();
	public int nextCursor;

	public boolean hasMoreItems() {
		return nextCursor > 0;
	}
}
