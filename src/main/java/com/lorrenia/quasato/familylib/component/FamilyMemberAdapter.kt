/*
 * Builds and binds family member rows and wires their taps according to mode. d inflates a
 * FamilyMemberViewHolder, and g passes the cast model to bindMember. Each row records its press
 * position in one shared Point, which some taps forward to FamilyMemberListener.
 */
package com.lorrenia.quasato.familylib.component

import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.quasato.familyinterface.bean.FamilyMember
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.viewholder.FamilyMemberViewHolder

class FamilyMemberAdapter(private val listener: FamilyMemberListener,
                          private val isOwnerMode: Boolean, private val isFollowMode: Boolean) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, Any>() {

    /**
     * Shared by all rows, so it holds the last press on any of them.
     */
    private val touchPointLazy = lazy { Point() }
    private val touchPoint by touchPointLazy

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Any) {
        with(model as FamilyMemberModel) {
            bindMember(holder as FamilyMemberViewHolder, model)
        }
    }

    fun createViewHolder(group: ViewGroup): FamilyMemberViewHolder {
        return FamilyMemberViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_t0, group, false), isOwnerMode, isFollowMode)
    }

    fun bindMember(holder: FamilyMemberViewHolder, model: FamilyMemberModel) {
        holder.bindData(holder, model)
        // Returning false leaves the touch unconsumed, so the click handlers set below still run.
        holder.itemView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Raw coordinates are screen-relative and truncated, e.g. rawX 120.7 is stored as
                // 120.
                touchPoint.x = event.rawX.toInt()
                touchPoint.y = event.rawY.toInt()
            }
            false
        }

        // Owner mode wins: isFollowMode is ignored, and no follow, title or long-click handlers
        // are set.
        if (isOwnerMode) {
            holder.imgCover.setOnClickListener(MemberAvatarProfileClickListener(model))
            holder.itemView.setOnClickListener {
                listener.onClick(model, touchPoint)
            }
        } else {
            // Follow mode opens profiles from cover and row taps; otherwise a long press reports
            // the touch point and a row tap opens the profile.
            if (isFollowMode) {
                holder.imgCover.setOnClickListener(MemberCoverProfileClickListener(model))
                holder.itemView.setOnClickListener(MemberItemProfileClickListener(model))
                holder.txtFollow.setOnClickListener {
                    listener.onFollowClick(model)
                }
                holder.txtTitle.setOnClickListener {
                    listener.onTitleClick()
                }
            } else {
                // Returning true from the listener consumes the long press, so the row click does
                // not also fire.
                holder.itemView.setOnLongClickListener {
                    listener.onLongClick(model, touchPoint)
                }
                holder.itemView.setOnClickListener(MemberRowProfileClickListener(model))
                holder.txtFollow.setOnClickListener {
                    listener.onFollowClick(model)
                }
                holder.txtTitle.setOnClickListener {

                    listener.onTitleClick()
                }
            }
        }
    }

    /**
     * The profile listeners read member at click time, so reassigning it changes which profile
     * later taps open.
     */
    class FamilyMemberModel(member: FamilyMember) {
        var member = member

        init {
            // the hash code string is built but not kept
            hashCode().toString()
        }
    }

    /**
     * point is the shared touchPoint itself, so a kept reference changes with later presses.
     */
    interface FamilyMemberListener {
        fun onLongClick(model: FamilyMemberModel, point: Point): Boolean
        fun onClick(model: FamilyMemberModel, point: Point)
        fun onFollowClick(model: FamilyMemberModel)
        fun onTitleClick()
    }
}
