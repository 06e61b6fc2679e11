/*
 * Shows five clickable star images and records a rating of one to five from the star tapped. The
 * constructor inflates the layout and collects the five stars in order. It gives each star a
 * listener holding its index and sets all of them to the empty image. A tap sets starCount,
 * redraws through setStar, then notifies the listener if one is set.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RatingBarView extends LinearLayout {
    /**
     * Each filled position has its own image: star i uses starDrawables[i], so a rating of three
     * shows the first three entries.
     */
    private static final int[] starDrawables = {R.drawable.ch7, R.drawable.ch8, R.drawable.ch9, R.drawable.ch_, R.drawable.cha};
    /**
     * setStar indexes starViews and starDrawables up to maxStars - 1, so this must not exceed
     * their length of five.
     */
    private int maxStars = 5;
    private int starCount;
    private int emptyStarDrawable = R.drawable.chb;
    private OnRatingListener listener;
    private ImageView[] starViews = new ImageView[5];

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(62137);
        initViews(context);
        AppMethodBeat.o(62137);
    }

    private void initViews(Context context) {
        AppMethodBeat.i(62139);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.app_n2, this);
        ImageView starView1 = rootView.findViewById(R.id.ce7);
        ImageView starView2 = rootView.findViewById(R.id.ce8);
        ImageView starView3 = rootView.findViewById(R.id.ce9);
        ImageView starView4 = rootView.findViewById(R.id.ce_);
        ImageView starView5 = rootView.findViewById(R.id.cea);

        starViews[0] = starView1;
        starViews[1] = starView2;
        starViews[2] = starView3;
        starViews[3] = starView4;
        starViews[4] = starView5;
        for (int i = 0; i < starViews.length; i++) {
            starViews[i].setOnClickListener(new StarClickListener(i));
            starViews[i].setImageResource(emptyStarDrawable);
        }
        AppMethodBeat.o(62139);
    }

    /**
     * Clamps count to 0..maxStars, fills every position below count and empties the rest. For
     * example, count 3 fills positions 0 to 2 and empties 4 and 3.
     */
    private void setStar(int count) {
        AppMethodBeat.i(62140);
        if (count > maxStars) {
            count = maxStars;
        }
        if (count < 0) {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            starViews[i].setImageResource(starDrawables[i]);
        }

        for (int i = maxStars - 1; i >= count; i--) {
            starViews[i].setImageResource(emptyStarDrawable);
        }
        AppMethodBeat.o(62140);
    }


    class StarClickListener implements OnClickListener {
        private int position;

        public StarClickListener(int star) {
            this.position = star;
        }

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(60249);
            // Positions are zero-based, so tapping the first star gives a rating of 1; 0 appears
            // only before any tap.
            starCount = position + 1;
            setStar(starCount);
            if(listener != null) {
                listener.onRatingChanged(starCount);
            }
            AppMethodBeat.o(60249);
        }
    }

    public int getStarCount() {
        return starCount;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.listener = listener;
    }

    public interface OnRatingListener{
        void onRatingChanged(int starCount);
    }
}
