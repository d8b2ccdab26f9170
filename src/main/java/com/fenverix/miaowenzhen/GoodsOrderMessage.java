/*
 * Carries an mbId number and a paymentGroup string as a custom chat message content registered
 * under the tag WES:OrderMsg. The byte-array constructor parses the UTF-8 JSON that encode
 * produces, along with the inherited user and mention info, while writeToParcel and the Parcel
 * constructor move the same data across Android component boundaries. Missing JSON keys leave mbId
 * at 0 and paymentGroup empty.
 */
package com.fenverix.miaowenzhen;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "WES:OrderMsg", flag = MessageTag.ISPERSISTED)
public class GoodsOrderMessage extends MessageContent
{
    private int mbId = 0;
    private String paymentGroup = "";

    /**
     * Decodes bytes from encode. Keys are applied one by one, so a JSONException from a malformed
     * "user" or "mentionedInfo" object keeps the values set before it and drops the rest.
     */
    public GoodsOrderMessage(byte[] data)
    {
        String jsonStr = null;

        try
        {
            jsonStr = new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        try
        {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("mbId"))
                mbId = jsonObject.optInt("mbId");
            if (jsonObject.has("paymentGroup"))
                paymentGroup = jsonObject.optString("paymentGroup");
            if (jsonObject.has("user"))
                setUserInfo(this.parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            if (jsonObject.has("mentionedInfo"))
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
        }
        catch (JSONException e)
        {
            Log.e("GoodsMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Always writes mbId and paymentGroup; user and mention info are added only when the inherited
     * getters return non-null. Returns null if either the JSON step or the UTF-8 step throws.
     */
    @Override
    public byte[] encode()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("mbId", mbId);
            jsonObject.put("paymentGroup", paymentGroup);

            if (this.getJSONUserInfo() != null)
                jsonObject.putOpt("user", this.getJSONUserInfo());
            if (this.getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());

            return jsonObject.toString().getBytes("UTF-8");
        }
        catch (JSONException | UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelUtils.writeToParcel(dest, this.mbId);
        ParcelUtils.writeToParcel(dest, this.paymentGroup);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
    }

    /**
     * Reads in the exact order writeToParcel writes: int, string, user info, mention info.
     * Changing one side without the other shifts every later value.
     */
    public GoodsOrderMessage(Parcel dest)
    {
        mbId = ParcelUtils.readIntFromParcel(dest);
        paymentGroup = ParcelUtils.readFromParcel(dest);
        this.setUserInfo(ParcelUtils.readFromParcel(dest, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(dest, MentionedInfo.class));
    }

    /**
     * Android's rebuild hook, delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<GoodsOrderMessage> CREATOR = new Parcelable.Creator<GoodsOrderMessage>()
    {
        @Override
        public GoodsOrderMessage createFromParcel(Parcel source)
        {
            return new GoodsOrderMessage(source);
        }

        @Override
        public GoodsOrderMessage[] newArray(int size)
        {
            return new GoodsOrderMessage[size];
        }
    };
}
