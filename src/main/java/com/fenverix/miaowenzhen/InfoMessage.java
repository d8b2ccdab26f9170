/*
 * Carries a single text body plus an optional extra string as a custom chat message content under
 * the tag WES:InfoMsg. Instances are built with obtain or a constructor, serialized by encode to
 * UTF-8 JSON and rebuilt by the byte-array constructor, and passed between Android components
 * through writeToParcel and the Parcel constructor. The text body is also what getSearchableWord
 * offers for message search.
 */
package com.fenverix.miaowenzhen;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "WES:InfoMsg", flag = MessageTag.ISPERSISTED)
public class InfoMessage extends MessageContent
{
    private static final String TAG = "InfoMessage";
    private String infoContent;// 消息内容
    /**
     * Held here and exposed through the overridden getExtra and setExtra, so encode and the parcel
     * methods both go through this field.
     */
    protected String extra;

    public InfoMessage()
    {
    }

    /**
     * Same result as the String constructor; infoContent may be null, and extra stays null.
     */
    public static InfoMessage obtain(String infoContent)
    {
        InfoMessage infoMessage = new InfoMessage();
        infoMessage.setInfoContent(infoContent);
        return infoMessage;
    }

    /**
     * Decodes encode's output. A missing infoContent or extra key leaves that field null rather
     * than empty.
     */
    public InfoMessage(byte[] data)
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
            if (jsonObject.has("infoContent"))
            {
                setInfoContent(jsonObject.optString("infoContent"));
            }
            if (jsonObject.has("extra"))
                this.setExtra(jsonObject.optString("extra"));

            if (jsonObject.has("user"))
                setUserInfo(this.parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            if (jsonObject.has("mentionedInfo"))
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
        }
        catch (JSONException e)
        {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // A null infoContent makes put remove the key instead of writing it, so decoding that
            // JSON leaves the field null again.
            jsonObject.put("infoContent", getInfoContent());

            // Extra is written only when non-empty.
            if (!TextUtils.isEmpty(this.getExtra()))
                jsonObject.put("extra", getExtra());
            if (this.getJSONUserInfo() != null)
                jsonObject.putOpt("user", this.getJSONUserInfo());
            if (this.getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
        }
        catch (JSONException e)
        {
            // A JSONException only logs here and encoding goes on, so the bytes hold whatever keys
            // were added before the failure.
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try
        {
            return jsonObject.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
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
     * Extra is written first; the Parcel constructor must read extra, infoContent, user info and
     * mention info in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.infoContent);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
    }

    public InfoMessage(Parcel dest)
    {
        this.setExtra(ParcelUtils.readFromParcel(dest));
        setInfoContent(ParcelUtils.readFromParcel(dest));
        this.setUserInfo(ParcelUtils.readFromParcel(dest, UserInfo.class));
        this.setMentionedInfo(ParcelUtils.readFromParcel(dest, MentionedInfo.class));
    }

    public static final Parcelable.Creator<InfoMessage> CREATOR = new Parcelable.Creator<InfoMessage>()
    {
        @Override
        public InfoMessage createFromParcel(Parcel source)
        {
            return new InfoMessage(source);
        }

        @Override
        public InfoMessage[] newArray(int size)
        {
            return new InfoMessage[size];
        }
    };

    /**
     * Sets only the body; extra, user and mention info start null.
     */
    public InfoMessage(String infoContent)
    {
        this.setInfoContent(infoContent);
    }

    public String getInfoContent()
    {
        return infoContent;
    }

    public void setInfoContent(String infoContent)
    {
        this.infoContent = infoContent;
    }

    @Override
    public String getExtra()
    {
        return extra;
    }

    @Override
    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    /**
     * Returns a one-element list; a null infoContent becomes a null entry.
     */
    @Override
    public List<String> getSearchableWord()
    {
        List<String> list = new ArrayList<String>();
        list.add(infoContent);
        return list;
    }
}
