/*
 * Holds the shared constants of the recommendation screens: int sizes (DIMEN_, FONT_), colours
 * (COLOR_), image asset file names (IMAGENAME_) and display strings (STRING_). Each member is a
 * public static final compile-time constant. Java inlines these values into the classes that use
 * them, so those classes must be recompiled when one changes.
 */
package com.ralnevio.recommend.util;

public class RecommendResources {
	/**
	 * DIMEN_ and FONT_ values are bare ints with no unit or density scaling applied here.
	 */
	public static final int DIMEN_SEPERATOR_HEIGHT = 12;
	public static final int DIMEN_SEPERATOR_WIDTH = 2;
	public static final int DIMEN_BACK_BTN_HEIGHT = 73;
	public static final int DIMEN_BACK_BTN_WIDTH = 90;
	public static final int DIMEN_RIGHT_ARROW_HEIGHT = 17;
	public static final int DIMEN_RIGHT_ARROW_WIDTH = 10;
	public static final int DIMEN_COCO_LOGO_HEIGHT = 28;
	public static final int DIMEN_COCO_LOGO_WIDTH = 84;
	/**
	 * Colours are 0xAARRGGBB ints, the form Android views take. Every literal here starts with an
	 * ff alpha byte, so all of them are fully opaque.
	 */
	public static final int COLOR_GREEN = 0xff3baa24;
	public static final int COLOR_TABSTRIP_NORMAL = 0xff2a2a2a;
	public static final int COLOR_BACKGROUND = 0xffe4e8ec;
	public static final int COLOR_WHITE = 0xffffffff;
	public static final int COLOR_BLACK = 0xff000000;
	public static final int FONT_TITLE_SIZE = 18;
	public static final int COLOR_TABSTRIP_UNDERLINE = 0xffcdd0d4;
	public static final int COLOR_TABSTRIP_DIVIDER = 0xffd8d8d8;
	public static final int DIMEN_SUB_TITLE_IMAGE_HEIGHT = 16;
	public static final int DIMEN_SUB_TITLE_IMAGE_WIDTH = 4;
	public static final int FONT_TOP_SIZE = 16;
	/**
	 * Image constants name asset files. RecommendDownloadViewUtil passes each _CLICK name to
	 * RecommendUtils.getSelectorDrawable together with its base name.
	 */
	public static final String IMAGENAME_DETAIL_FULLSCREEN_SELECT_INDICATOR = "punchbox_rec_fullscreen_selected_small.png";
	public static final String IMAGENAME_DETAIL_FULLSCREEN_UNSELECT_INDICATOR = "punchbox_rec_fullscreen_unselect_small.png";
	public static final int DIMEN_DEFAULT_HORIZONTAL_PADDING = 6;
	public static final int DIMEN_DEFAULT_TITLE_HEIGHT = 48;
	public static final int DIMEN_DEFAULT_SUBTITLE_HEIGHT = 32;
	public static final int DIMEN_SEPERATOR_TEXT_MARGIN = 4;
	/**
	 * These two refer to COLOR_WHITE and COLOR_GREEN by name, so changing either base colour also
	 * changes the tab strip.
	 */
	public static final int COLOR_TABSTRIP_BACKGROUND = COLOR_WHITE;
	public static final int COLOR_TABSTRIP_SELECTED = COLOR_GREEN;
 	public static final int DIMEN_HDPI_BUTTON_WIDTH = 60;
 	public static final int DIMEN_HDPI_BUTTON_HEIGHT = 26;
	public static final int COLOR_TEXT_TOP = 0xff3c3c3c;
	public static final int COLOR_HSVIEW_BG = 0xFFD5D5D5;
	public static final int COLOR_COMMON_DIVIDER = 0xffced3d8;
	public static final int FONT_SECOND_SIZE = 14;
	public static final int FONT_THIRD_SIZE = 12;
	public static final int COLOR_TEXT_SECOND = 0xFFA3A3A3;
	/**
	 * Same value as COLOR_GREEN but written as its own literal, so it does not follow a change to
	 * COLOR_GREEN.
	 */
	public static final int COLOR_PROGRESS_SECONDARY = 0xff3baa24;
	public static final int COLOR_PROGRESS_BG = 0xffcccccc;
	public static final int COLOR_TEXT_THIRD = 0xff787878;
	/**
	 * RecommendDownloadViewUtil uses these to colour the board labels. The install colour also
	 * becomes the label background once progress reaches 100.
	 */
	public static final int COLOR_TEXT_INSTALL = 0xffffce54;
	public static final int COLOR_TEXT_OPEN = 0xff00b7ee;
	public static final int DIMEN_REFRESH_BTN_WIDTH = 100;
	public static final int DIMEN_REFRESH_BTN_HEIGHT = 32;
	public static final int DIMEN_CUSTOM_LIST_FOOTER_HEIGHT = 32;
	public static final int DIMEN_CUSTOM_LIST_FOOTER_PADDING = 8;
	/**
	 * View tag set by initdownloadText on a button whose app can be opened.
	 */
	public static final String STRING_START_TAG = "start";
	/**
	 * Whitespace only: two space characters, not an empty string.
	 */
	public static final String STRING_DOWNLOAD_FOR_LIST = "  ";
	public static final int DIMEN_BOARD_DOWNLOAD_BTN_HEIGHT = 24;
	public static final int DIMEN_BOARD_NOBG_WIDTH = 53;
	public static final int DIMEN_BOARD_NOBG_HEIGHT = 52;
	public static final String IMAGENAME_DETAIL_INDICATOR_UP = "punchbox_rec_detail_up_indicator.png";
	public static final String IMAGENAME_DETAIL_INDICATOR_DOWN = "punchbox_rec_detail_down_indicator.png";
	public static final String IMAGENAME_BACK_HDPI_CLICK = "punchbox_rec_hdpi_back_click.png";
	public static final String IMAGENAME_BACK_HDPI = "punchbox_rec_hdpi_back.png";
	public static final String IMAGENAME_BACK_NORMAL_CLICK = "punchbox_rec_dpi_back_click.png";
	public static final String IMAGENAME_BACK_NORMAL = "punchbox_rec_dpi_back.png";
	public static final String IMAGENAME_DETAIL_UNPRAISE = "punchbox_rec_detail_unpraise.png";
	public static final String IMAGENAME_DETAIL_PRAISE = "punchbox_rec_detail_praise.png";
	public static final String IMAGENAME_DETAIL_DEFAULT = "punchbox_rec_detail_default.png";
	/**
	 * Names ending in .9.png are Android nine-patch images, which stretch along their marked
	 * areas; the plain .png names are ordinary bitmaps.
	 */
	public static final String IMAGENAME_DETAIL_DOWNLOAD_BG = "punchbox_rec_detail_download_bg.9.png";
	public static final String IMAGENAME_COCO_LOGO_DPI400 = "punchbox_rec_coco1.png";
	public static final String IMAGENAME_COCO_LOGO = "punchbox_rec_coco.png";
	public static final String IMAGENAME_NODATA = "punchbox_rec_nodata.png";
	public static final String IMAGENAME_RIGHT_ARROW_HDPI = "punchbox_rec_hdpi_arrow.png";
	public static final String IMAGENAME_RIGHT_ARROW = "punchbox_rec_dpi_arrow.png";
	public static final String IMAGENAME_CARD_BACKGROUND_400DPI = "punchbox_rec_card_bg_400dpi.9.png";
	public static final String IMAGENAME_CARD_BACKGROUND_400DPI_CLICK = "punchbox_rec_card_bg_400dpi_click.9.png";
	public static final String IMAGENAME_CARD_BACKGROUND = "punchbox_rec_card_bg.9.png";
	public static final String IMAGENAME_COMMON_OPEN_CLICK = "punchbox_rec_open_click.9.png";
	public static final String IMAGENAME_COMMON_OPEN = "punchbox_rec_open.9.png";
	public static final String IMAGENAME_COMMON_INSTALL_CLICK = "punchbox_rec_install_click.9.png";
	public static final String IMAGENAME_COMMON_INSTALL = "punchbox_rec_install.9.png";
	public static final String IMAGENAME_COMMON_DOWNLOAD = "punchbox_rec_download.9.png";
	public static final String IMAGENAME_COMMON_DOWNLOAD_CLICK = "punchbox_rec_download_click.9.png";
	public static final String IMAGENAME_DOWNLOAD_PROGRESS = "punchbox_rec_download_progress.9.png";
	public static final String IMAGENAME_BOARD_INSTALL = "punchbox_rec_board_install.png";
	public static final String IMAGENAME_BOARD_DOWNLOAD = "punchbox_rec_board_download.png";
	public static final String IMAGENAME_BOARD_INSTALL_CLICK = "punchbox_rec_board_install_click.png";
	public static final String IMAGENAME_BOARD_DOWNLOAD_CLICK = "punchbox_rec_board_download_click.png";
	public static final String IMAGENAME_ICON_DEFAULT = "punchbox_rec_icon_default.png";
	public static final String IMAGENAME_BOARD_NO1 = "punchbox_rec_board_no1.png";
	public static final String IMAGENAME_BOARD_NO2 = "punchbox_rec_board_no2.png";
	public static final String IMAGENAME_BOARD_NO3 = "punchbox_rec_board_no3.png";
	public static final String IMAGENAME_BOARD_DOWNLOADING = "punchbox_rec_board_downloading.png";
	public static final String IMAGENAME_BOARD_OPEN = "punchbox_rec_board_open.png";
	public static final String IMAGENAME_BOARD_OPEN_CLICK = "punchbox_rec_board_open_click.png";
	/**
	 * Thumbnail size is 114 by 162; the _PAD pair below is exactly double, 228 by 324.
	 */
	public static final int DIMEN_THUMB_WIDTH = 114;
	public static final int DIMEN_DOWNLOAD_ICON_SIZE = 70;
	public static final int DIMEN_APP_ICON_SIZE = 80;
	public static final int DIMEN_APP_ICON_VERTICAL_PADDING = 8;
	public static final int DIMEN_BOARD_APP_ICON_SIZE = 64;
	public static final int DIMEN_BOARD_ITEM_HEIGHT = 80;
	public static final int DIMEN_THUMB_HEIGHT = 162;
	public static final int DIMEN_THUMB_WIDTH_PAD = 228;
	public static final int DIMEN_THUMB_HEIGHT_PAD = 324;
	public static final int DIMEN_PRAISE_HEIGHT = 48;
	
	public static final int DIMEN_HSVIEW_LAYOUT_HEIGHT = 170;
	public static final int DIMEN_HSVIEW_MARGIN = 4;
	
	public static final int DIMEN_NODATA_IMAGE_WIDTH = 119;
	public static final int DIMEN_NODATA_IMAGE_HEIGHT = 84;

	/**
	 * STRING_DOWNLOAD, STRING_INSTALL and STRING_OPEN are the captions RecommendDownloadViewUtil
	 * writes onto the download buttons.
	 */
	public static final String STRING_DOWNLOAD = "下载";
	
	public static final String STRING_HOT = "今日热门";
	public static final String STRING_RECOMMEND = "精品推荐";
	/**
	 * Suffix that reads as "downloads".
	 */
	public static final String STRING_DLCOUNT_SUFFIX = "次下载";
	public static final String STRING_INSTALL = "安装";
	public static final String STRING_OPEN = "打开";
	public static final String STRING_LOADING = "加载中...";
	/**
	 * The only English caption; every other display string is Chinese.
	 */
	public static final String STRING_DATA_ERROR = "data error";
	/**
	 * These prefixes end in a full-width opening parenthesis, which STRING_UNPRAISE_SUFFIX closes.
	 */
	public static final String STRING_UNPRAISE = "一般（";
	public static final String STRING_PRAISE = "喜欢（";
	public static final String STRING_UNPRAISE_SUFFIX = "）";
	public static final String STRING_DETAIL_TITLE = "应用详情";
	public static final String STRING_DETAIL_DOWNLOAD = "极速下载";
	/**
	 * Default endpoint, ending in a slash.
	 */
	public static final String STRING_DEFAULT_URL = "http://m.rec-service.example/api/index/";
	public static final String STRING_MORE = "更多";
	public static final String STRING_DETAIL_EXPAND = "展开";
	public static final String STRING_DETAIL_FOLD = "收起";
	public static final String STRING_DETAIL_DES = "应用描述";

	/**
	 * Texts for the network-error and no-data states, and the captions of the reload and load-more
	 * actions.
	 */
	public static final String STRING_NETWORK_ERROR = "当前网络不可用，请检查网络连接后重试";
	public static final String STRING_NODATA_TEXT = "数据加载失败";
	public static final String STRING_REFRESH_TEXT = "重新加载";
	public static final String STRING_LOAD_MORE = "加载更多数据";
}
