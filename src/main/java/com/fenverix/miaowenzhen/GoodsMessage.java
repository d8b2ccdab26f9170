/*
 * Carries a goods item's id, image URL, name and price as a custom chat message content registered
 * under the tag WES:GoodsMsg. The byte-array constructor and encode convert these fields, together
 * with the inherited user and mention info, from and to a UTF-8 JSON object with fixed key names.
 * writeToParcel and the Parcel constructor form a separate pair used when Android passes the
 * object between components, and both must handle the same fields in the same order.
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

@MessageTag(value = "WES:GoodsMsg", flag = MessageTag.ISPERSISTED)
public class GoodsMessage extends MessageContent
{
    private int goodsId = 0;
    private String imageUrl = "";
    private String goodsName = "";
    private double goodsPrice = 0;

    /**
     * Decodes bytes in the format encode writes. Each field is overwritten only when its key is
     * present, and the opt getters coerce wrong types, so "goodsId":"abc" gives 0 and a
     * non-numeric goodsPrice gives NaN.
     */
    public GoodsMessage(byte[] data)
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
            if (jsonObject.has("goodsId"))
                goodsId = jsonObject.optInt("goodsId");
            if (jsonObject.has("imageUrl"))
                imageUrl = jsonObject.optString("imageUrl");
            if (jsonObject.has("goodsName"))
                goodsName = jsonObject.optString("goodsName");
            if (jsonObject.has("goodsPrice"))
                goodsPrice = jsonObject.optDouble("goodsPrice");
            // getJSONObject throws if "user" is not an object; the catch below then logs it and
            // mentionedInfo is never read.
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
     * Returns null when building the JSON or UTF-8 encoding throws; otherwise all four goods keys
     * are always present in the output.
     */
    @Override
    public byte[] encode()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("goodsName", goodsName);
            // put rejects a NaN or infinite price with JSONException, which makes encode return
            // null.
            jsonObject.put("goodsPrice", goodsPrice);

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

    /**
     * This order is the layout the Parcel constructor reads back; add or move a field in both
     * places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelUtils.writeToParcel(dest, this.goodsId);
        ParcelUtils.writeToParcel(dest, this.imageUrl);
        ParcelUtils.writeToParcel(dest, this.goodsName);
        ParcelUtils.writeToParcel(dest, this.goodsPrice);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
    }

    public GoodsMessage(Parcel dest)
    {
        goodsId = ParcelUtils.readIntFromParcel(dest);
        imageUrl = ParcelUtils.readFromParcel(dest);
        goodsName = ParcelUtils.readFromParcel(dest);
        goodsPrice = ParcelUtils.readDoubleFromParcel(dest);
        this.setUserInfo(ParcelUtils.readFromParcel(dest, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(dest, MentionedInfo.class));
    }

    public static final Parcelable.Creator<GoodsMessage> CREATOR = new Parcelable.Creator<GoodsMessage>()
    {
        @Override
        public GoodsMessage createFromParcel(Parcel source)
        {
            return new GoodsMessage(source);
        }

        @Override
        public GoodsMessage[] newArray(int size)
        {
            return new GoodsMessage[size];
        }
    };
}
