package com.dalbenia.dis.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.dis.fragment.LearningTopicsFragment;
import com.dalbenia.dis.model.LearningChapterModelClass;

import java.util.ArrayList;

/**
 * One page per chapter of the chosen subject; each page is that chapter's topics
 * (LearningTopicsFragment). The page titles are the chapter names, which the tabs show.
 */
public class LearningChaptersPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<LearningChapterModelClass> chapters;
    private String subjectName, subjectGUID;

    public LearningChaptersPagerAdapter(FragmentManager fm, ArrayList<LearningChapterModelClass> chapters,
                                        String subjectName, String subjectGUID) {
        super(fm);
        this.chapters = chapters;
        this.subjectName = subjectName;
        this.subjectGUID = subjectGUID;
    }

    @Override
    public Fragment getItem(int position) {
        return new LearningTopicsFragment(chapters.get(position).getChapterId(), subjectName, subjectGUID);
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return chapters.get(position).getChapterName();
    }
}
