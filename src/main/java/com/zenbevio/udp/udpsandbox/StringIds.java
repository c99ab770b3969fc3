/*
 * Hard-coded string resource ids for Resources.getString. The toggle listeners use moreInfo and
 * lessInfo for their labels. Each value must match the string ids in the packaged app, since
 * getString throws Resources.NotFoundException for an unknown id.
 */
package com.zenbevio.udp.udpsandbox;

/**
 * IDs for R.string domain.
 */
public final class StringIds {
	public static final int app_name = 2131361792;

	public static final int bullet = 2131361793;

	public static final int cancel = 2131361794;

	public static final int checkConfirm = 2131361795;

	public static final int confirm = 2131361814;

	public static final int email = 2131361815;
	
	public static final int information = 2131361817;

	public static final int login = 2131361819;

	public static final int loginTitle = 2131361820;

	public static final int moreInfo = 2131361821;

	/**
	 * Not in numeric order with its neighbours, so the ids cannot be assumed to be sequential.
	 */
	public static final int lessInfo = 2131361818;
	public static final int password = 2131361829;

	public static final int releaseInfo = 2131361830;

	public static final int tipCompleted = 2131361839;

	public static final int tipIap = 2131361840;
	public static final int tipInit = 2131361841;
	public static final int tipTextAccount = 2131361842;
}
