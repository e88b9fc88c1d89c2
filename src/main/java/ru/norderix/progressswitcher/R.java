package ru.norderix.progressswitcher;

public final class R {
	public static final class attr {
		/**
		 * Animation to show be applied to newly displayed view
		 */
		public static final int animationIn = 0x7f01023c;
		/**
		 * Animation to show be applied to view replaced by newly displayed view
		 */
		public static final int animationOut = 0x7f01023d;
		/**
		 * Layout to be used for empty view
		 */
		public static final int emptyViewLayout = 0x7f01023a;
		/**
		 * Layout to be used for error view
		 */
		public static final int errorViewLayout = 0x7f010239;
		/**
		 * Layout to be used for progress view
		 */
		public static final int progressViewLayout = 0x7f01023b;
	}

    public static final class layout {
        public static final int ps_progress_view = 0x7f03025c;
        public static final int ps_error_view    = 0x7f03025b;
        public static final int ps_empty_view    = 0x7f03025a;
        public static final int retry_button     = 0x7f03025f;
        public static final int switcher_layout  = 0x7f03028a;
    }

	public static final class string {
		/**
		 * Default message of empty view
		 */
		public static final int empty = 0x7f0901cd;

		/**
		 * Default message of error view
		 */
		public static final int error = 0x7f0901cf;

		/**
		 * Default text of retry button in error view
		 */
		public static final int retry = 0x7f09027b;
	}

	public static final class id {
		public static final int content_container = 0x7f0f0007;

		public static final int content_view      = 0x7f0f0008;
		/**
		 * Use it to find empty view if you need to customize it in fragment
		 */
		public static final int empty_view        = 0x7f0f000e;
		/**
		 * Use it to find error view if you need to customize it in fragment
		 */
		public static final int error_view        = 0x7f0f000f;
		/**
		 * Use it to find progress view if you need to customize it in fragment
		 */
		public static final int progress_view     = 0x7f0f0055;
		/**
		 * Use it to find retry button if you need to customize it in fragment
		 */
		public static final int retry             = 0x7f0f0056;

		public static final int error_text        = 0x7f0f07b6;
		public static final int progress_text     = 0x7f0f07b7;
	}
	
    public static final class styleable {
        public static final int[] ProgressWidget                = { 0x7f010239, 0x7f01023a, 0x7f01023b, 0x7f01023c, 0x7f01023d };
        public static final int   ProgressWidget_animationIn    = 3;
        public static final int   ProgressWidget_animationOut   = 4;
        public static final int   ProgressWidget_emptyViewLayout = 1;
        public static final int   ProgressWidget_errorViewLayout = 0;
        public static final int   ProgressWidget_progressViewLayout = 2;
    }
}
