/*
 * Shows one card per group conversation with the group's name, its post count as text like "12
 * Posts", and its group classes, and passes card taps to a GroupConversationListener. Each bind
 * stores the row's model as the card's tag. The holder's click handler reads that tag back, so a
 * tap always delivers the model most recently bound to that card, even after recycling.
 */
package com.dalbenia.dis.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.dis.activity.R;
import com.dalbenia.dis.interfaces.GroupConversationListener;
import com.dalbenia.dis.model.GroupsConversationModel;

import java.util.ArrayList;

public class ConversationRecyclerAdapter extends RecyclerView.Adapter<ConversationRecyclerAdapter.MyViewHolder> {

    GroupConversationListener listener;
    Context context;
    /**
     * Holds the list passed to the constructor itself. getItemCount and binding read it directly.
     */
    private ArrayList<GroupsConversationModel> GroupsConversationModelsList;

    public ConversationRecyclerAdapter(Context context, ArrayList<GroupsConversationModel> list, GroupConversationListener listener) {
        this.context = context;
        this.GroupsConversationModelsList = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.groups_conversation_list_item, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GroupsConversationModel model = GroupsConversationModelsList.get(position);
        // Concatenating with "" turns any value into text, so a null group name displays as
        // "null".
        holder.mGroupNameTv.setText("" + model.getGroupName());
        holder.mNumOfPostsTv.setText(model.getNoOfPosts() + " Posts");
        holder.mNoOfMembersTv.setText("" + model.getGroupClasses());
        // The tag is reset on every bind so a recycled card reports the model it currently shows,
        // not an earlier one.
        holder.mGroupCv.setTag(model);

    }

    @Override
    public int getItemCount() {
        return GroupsConversationModelsList.size();
    }

    /**
     * The holder acts as the click listener for its own card, registered once at creation.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mCreatedByTv, mGroupNameTv, mNumOfPostsTv, mNoOfMembersTv;
        CardView mGroupCv;

        public MyViewHolder(View view) {
            super(view);
            mCreatedByTv = (TextView) view.findViewById(R.id.txv_created_by);
            mGroupNameTv = (TextView) view.findViewById(R.id.txv_group_name);
            mNumOfPostsTv = (TextView) view.findViewById(R.id.txv_no_of_posts);
            mNoOfMembersTv = (TextView) view.findViewById(R.id.txv_no_of_members);
            mGroupCv = (CardView) view.findViewById(R.id.group_cv);

            mGroupCv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only mGroupCv registers this listener, so view is always that card and its tag is
            // the model set in onBindViewHolder.
            GroupsConversationModel model = (GroupsConversationModel)view.getTag();
            // The listener passed to the adapter must be non-null, or the call throws a
            // NullPointerException.
            listener.groupOnItemClick(model);
        }
    }
}
