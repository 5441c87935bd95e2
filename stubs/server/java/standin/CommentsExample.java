// The README's example host of the comment panel, not part of the app: a plain screen with a
// VerticalViewPager of two pages and the comment panel over it, shown for the target in the intent.
package standin;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.widget.view.videocomment.CommentListRL;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.viewpager.VerticalViewPager;

public class CommentsExample extends BaseActivity {
    /** Intent extra: the id of the target whose comments are shown. */
    public static final String TARGET = "target";

    public VerticalViewPager pager;
    public CommentListRL panel;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(this);
        pager = new VerticalViewPager(this);
        pager.setAdapter(new Pages());
        root.addView(pager, new RelativeLayout.LayoutParams(-1, -1));
        panel = new CommentListRL(this);
        root.addView(panel, new RelativeLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        panel.setParams(getIntent().getStringExtra(TARGET), this);
        panel.show(pager);
    }

    @Override
    public void onBackPressed() {
        // handleBack() is true when the panel was already hidden: then back leaves the screen.
        if (panel.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        panel.unregister();
        super.onDestroy();
    }

    /** Two plain coloured pages standing in for the videos. */
    private static class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            page.setBackgroundColor(position == 0 ? Color.rgb(40, 60, 90) : Color.rgb(90, 50, 60));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
