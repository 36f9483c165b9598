/*
 * Translates a request error code into a share result: 0 stays 0, 10101 gives 2, 10103 gives 1,
 * any other code gives 3.
 */
package com.drateno.sns.ui;

public class ErrorCodeMapper {
	
	public static int mapError(int yodo1ErrorCode){
		if (yodo1ErrorCode == 0) {
			return 0;
		} else if (yodo1ErrorCode == 10101) {
			return 2;
		} else if (yodo1ErrorCode == 10103) {
			return 1;
		} else {
			return 3;
		}
	}

}
