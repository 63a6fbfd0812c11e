/*
 * Builds the list of international dialing codes by walking the bundled cityinfos XML resource
 * with a pull parser, then hands the list to an OnLoadListener. Each Country start tag creates an
 * entity in countryCodeEntity, and the matching end tag appends it to totalList. These two fields
 * therefore carry state between loop iterations. XmlPullParserException is reported through
 * omLoadFailed, and the finally block closes the parser whether parsing succeeds or throws.
 */
package com.prilavo.manyi.model

import android.content.Context

import com.prilavo.manyi.R
import com.prilavo.manyi.data.response.CountryCodeEntity
import com.prilavo.manyi.listener.OnLoadListener

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

//国际区号获取的接口实现类
class CountryCodeModelImpl : ICountryCodeModel {
    //数据源
    private var totalList: MutableList<CountryCodeEntity>? = null
    /**
     * Holds the entity built at a Country start tag until its end tag adds it to the list. It is
     * reset to null after each add.
     */
    private var countryCodeEntity: CountryCodeEntity? = null
    //获取国际区号的方法
    override fun getCountryCodeModel(context: Context, listener: OnLoadListener<List<CountryCodeEntity>>) {
        //解析cityinfos里面的xml文件
        val xmlPullParser = context.resources.getXml(R.xml.cityinfos) //获取数据
        //捕获解析异常
        try {
            //获取的事件类型,是那种类型的事件
            var eventType: Int = xmlPullParser.eventType
            //直到文档结束，一直运行下去
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                //起始类型
                    XmlPullParser.START_DOCUMENT -> {
                        // The list is created on the START_DOCUMENT event, so each call starts
                        // from a fresh list. A resource with two Country elements ends with two
                        // entities, in document order.
                        totalList = ArrayList<CountryCodeEntity>()
                    }
                    XmlPullParser.START_TAG -> {
                        if ("Country" == xmlPullParser.name) {
                            val index: Int = 0
                            // Attributes are read by position, so each Country element must list
                            // code, name and zone first, in that order.
                            val countryCode: String = xmlPullParser.getAttributeValue(index)
                            val countryName: String = xmlPullParser.getAttributeValue(index + 1)
                            val timeZone: String = xmlPullParser.getAttributeValue(index + 2)
                            countryCodeEntity = CountryCodeEntity(countryCode, countryName, timeZone)
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        if ("Country" == xmlPullParser.name) {
                            if (countryCodeEntity != null) {
                                totalList!!.add(countryCodeEntity!!)
                                countryCodeEntity = null
                            } else {
                                // If a Country end tag arrives with no pending entity, this
                                // throws. The NullPointerException is not caught by the
                                // XmlPullParserException handler, so it reaches the caller after
                                // the parser is closed.
                                throw NullPointerException()
                            }
                        }
                    }
                    else -> {

                    }
                }
                //获取到下一个Token
                try {
                    eventType = xmlPullParser.next()
                } catch (e: IOException) {
                    ///解析xml文件失败
                    e.printStackTrace()
                    listener.omLoadFailed(e.toString())
                }
            }
            if (totalList != null) {
                //允许成功
                listener.onLoadComplete(totalList!!)
            } else {
                throw NullPointerException()
            }
        } catch (e: XmlPullParserException) {
            //解析失败
            listener.omLoadFailed(e.toString())
        } finally {
            xmlPullParser.close()
        }

    }

    override fun onDestroy() {

    }
}
