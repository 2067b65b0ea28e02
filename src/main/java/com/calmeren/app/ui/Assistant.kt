/*
 * Answers a traveller's free-text question offline by matching its lowercased text against trip
 * titles and fixed keyword lists, then building a localized reply. answer is the only entry point:
 * it first finds mentioned trips, then sets one flag per topic, and picks a single private answer
 * builder in a fixed priority order. Each builder takes a language code and returns a ready
 * string, falling back to English for codes it does not know. The trip list is passed in on every
 * call, so the object holds no state apart from its constant keyword lists.
 */
package com.calmeren.app.ui

import com.calmeren.app.data.Trip

/**
 * The local booking assistant. Deterministic and offline: it matches keywords in the
 * question against the trip titles and a few topics, and answers from the trip list.
 */
object Assistant {

    /**
     * The reply carries the trip it is about when one was matched, and null for general answers
     * such as cancellation, contact or the price list.
     */
    data class Reply(val text: String, val trip: Trip? = null)

    /**
     * Every keyword is tested as a plain substring of the lowercased question, not as a whole
     * word, so stems like "отмен", "брон" or "anul" match their inflected forms, and entries must
     * stay lowercase to match at all.
     */
    private val priceWords = listOf("price","cost","how much","سعر","بكام","كام","preis","цена","cena","ile")
    private val includeWords = listOf("included","include","inside price","داخل السعر","يشمل","inklusive","включено","v ceně","w cenie")
    private val durationWords = listOf("how long","duration","مدة","كم ساعة","dauer","длительность","délka","czas trwania")
    private val cancelWords = listOf("cancel","refund","إلغاء","استرداد","storno","отмен","anul")
    private val contactWords = listOf("contact","whatsapp","phone","تواصل","واتساب","تليفون","kontakt","контакт")
    private val bookWords = listOf("book","reserve","حجز","احجز","buchen","брон","rezerv")

    /**
     * Gives the assistant's display name for a language code, with English for any other code.
     */
    fun label(lang: String): String = when (lang) {
        "ar" -> "المساعد"; "cs" -> "Asistent"; "de" -> "Assistent"; "pl" -> "Asystent"; "ru" -> "Помощник"; else -> "Assistant"
    }

    fun answer(question: String, lang: String, trips: List<Trip>): Reply {
        // Lowercasing once here makes every later title and keyword test case-insensitive.
        val q = question.lowercase()
        // A trip counts as mentioned by its title, its English title, or any title word longer than 3 letters
        val mentioned = trips.filter { t ->
            val title = t.inLang(lang).title.lowercase()
            val enTitle = t.inLang("en").title.lowercase()
            // The title-word test splits on single spaces and skips words of three letters or
            // fewer, so for a title "Orange Bay Island" only "orange" and "island" can match on
            // their own.
            q.contains(title) || q.contains(enTitle) ||
                title.split(" ").any { w -> w.length > 3 && q.contains(w) }
        }
        // Each flag is computed on its own, so one question can set several of them, and the order
        // of the checks below decides which one wins.
        fun any(words: List<String>) = words.any { q.contains(it) }
        val wantsPrice = any(priceWords); val wantsInc = any(includeWords)
        val wantsDur = any(durationWords); val wantsCancel = any(cancelWords)
        val wantsContact = any(contactWords); val wantsBook = any(bookWords)

        // When several trips match, only the first in list order is answered.
        if (mentioned.isNotEmpty()) {
            val t = mentioned.first()
            // The trip-specific priority is duration, then included, then price or booking, then
            // an overview; "how much is included in Orange Bay" sets both the price and included
            // flags and gets the included list.
            return when {
                wantsDur -> Reply(durationAnswer(t, lang), t)
                wantsInc -> Reply(includedAnswer(t, lang), t)
                wantsPrice || wantsBook -> Reply(priceAnswer(t, lang), t)
                else -> Reply(overviewAnswer(t, lang), t)
            }
        }
        // Without a mentioned trip the order is cancel, contact, price list, then duration, and a
        // booking word alone falls through to the help prompt.
        if (wantsCancel) return Reply(cancelAnswer(lang))
        if (wantsContact) return Reply(contactAnswer(lang))
        if (wantsPrice) return Reply(listWithPrices(lang, trips))
        if (wantsDur) return Reply(durationUnknown(lang))

        // The help prompt shows an example question in the user's language, so an unrecognized
        // question is answered with a hint rather than a guess.
        val ask = when (lang) {
            "ar" -> "أقدر أساعدك في سعر رحلة معينة، إيه اللي داخل السعر، مدة الرحلة، أو الحجز. اكتب مثلًا: \"سعر أورانج باي\"."
            "de" -> "Ich kann bei Preisen, Leistungen, Dauer oder Buchung helfen. Zum Beispiel: \u201ePreis Orange Bay\u201c."
            "ru" -> "Могу подсказать цену, что включено, длительность или бронирование. Например: \u00abцена Orange Bay\u00bb."
            "pl" -> "Pomogę z ceną, tym co w cenie, czasem trwania lub rezerwacją. Na przykład: \u201ecena Orange Bay\u201c."
            "cs" -> "Poradím s cenou, tím co je v ceně, délkou nebo rezervací. Například: \u201ecena Orange Bay\u201c."
            else -> "I can help with a trip's price, what is included, how long it takes, or booking. Try: \"price of Orange Bay\"."
        }
        return Reply(ask)
    }

    private fun priceAnswer(t: Trip, lang: String): String {
        val tt = t.inLang(lang)
        val price = "€" + formatPrice(t.price)
        val perPerson = L10n.t(lang, "perPerson")
        val note = when (lang) {
            "ar" -> "السعر استرشادي للفرد، وبيتأكد في رد الفريق."
            "de" -> "Richtpreis pro Person, wird im Angebot bestätigt."
            "ru" -> "Ориентировочная цена за человека, подтверждается в ответе."
            "pl" -> "Cena orientacyjna za osobę, potwierdzana w odpowiedzi."
            "cs" -> "Orientační cena za osobu, potvrzuje se v odpovědi."
            else -> "Indicative price per person, confirmed in our reply."
        }
        val kid = when (lang) {
            "ar" -> "سعر الأطفال بيتأكد في الرد."
            "de" -> "Der Kinderpreis wird in unserer Antwort bestätigt."
            "ru" -> "Цена для детей подтверждается в ответе."
            "pl" -> "Cena dla dzieci jest potwierdzana w odpowiedzi."
            "cs" -> "Cena pro děti se potvrzuje v odpovědi."
            else -> "The child price is confirmed in our reply."
        }
        // For English this reads like "Title: €<formatted price> <perPerson text>. Indicative
        // price per person, confirmed in our reply. The child price is confirmed in our reply."
        return "${tt.title}: $price $perPerson. $note $kid"
    }

    private fun includedAnswer(t: Trip, lang: String): String {
        val tt = t.inLang(lang)
        if (tt.included.isEmpty()) return contactAnswer(lang)
        val head = L10n.t(lang, "included")
        // The result is the title and heading on one line, then one "• item" line per included
        // entry in its stored order.
        return "${tt.title} — $head:\n" + tt.included.joinToString("\n") { "• $it" }
    }

    private fun durationAnswer(t: Trip, lang: String): String = durationUnknown(lang)

    /**
     * Every duration question ends here, so the reply never states a length of time and points the
     * user to the team instead.
     */
    private fun durationUnknown(lang: String): String = when (lang) {
        "ar" -> "مدة الرحلة مش منشورة عندنا لسه، فمش هخمّنها. تقدر تسأل الفريق على واتساب +20 100 555 0100."
        "de" -> "Die Dauer ist noch nicht veröffentlicht, deshalb rate ich nicht. Fragen Sie das Team per WhatsApp: +20 100 555 0100."
        "ru" -> "Длительность пока не опубликована, поэтому я не буду угадывать. Спросите команду в WhatsApp: +20 100 555 0100."
        "pl" -> "Czas trwania nie jest jeszcze opublikowany, więc nie będę zgadywać. Zapytaj zespół na WhatsApp: +20 100 555 0100."
        "cs" -> "Délka zatím není zveřejněná, takže nebudu hádat. Zeptejte se týmu na WhatsApp: +20 100 555 0100."
        else -> "The duration is not published yet, so I won't guess it. Ask the team on WhatsApp: +20 100 555 0100."
    }

    private fun overviewAnswer(t: Trip, lang: String): String {
        val tt = t.inLang(lang)
        // The overview puts the title and per-person price on the first line and the trip's lead
        // text on a second line.
        return "${tt.title} — €${formatPrice(t.price)} ${L10n.t(lang, "perPerson")}\n${tt.lead}"
    }

    private fun cancelAnswer(lang: String): String = when (lang) {
        "ar" -> "الإلغاء مجاني لحد ٢٤ ساعة قبل الرحلة؛ أقل من كده مفيش استرداد. ده مكتوب في شروط الموقع."
        "de" -> "Kostenlose Stornierung bis 24 Stunden vor dem Ausflug; danach keine Rückerstattung."
        "ru" -> "Бесплатная отмена не позднее чем за 24 часа; позже возврата нет."
        "pl" -> "Bezpłatna anulacja do 24 godzin przed wycieczką; później bez zwrotu."
        "cs" -> "Bezplatné zrušení do 24 hodin před výletem; později bez vrácení peněz."
        else -> "Free cancellation up to 24 hours before the trip; less than that, no refund."
    }

    private fun contactAnswer(lang: String): String = when (lang) {
        "ar" -> "الفريق على واتساب وتليفون: +20 100 555 0100"
        "de" -> "Das Team erreichen Sie per WhatsApp oder Telefon: +20 100 555 0100"
        "ru" -> "Команда на связи в WhatsApp и по телефону: +20 100 555 0100"
        "pl" -> "Zespół dostępny na WhatsApp lub telefonicznie: +20 100 555 0100"
        "cs" -> "Tým zastihnete na WhatsApp nebo telefonu: +20 100 555 0100"
        else -> "The team is on WhatsApp and phone: +20 100 555 0100"
    }

    /**
     * Lists at most the first 19 trips in their given order, one bullet per line, and an empty
     * trip list gives an empty string.
     */
    private fun listWithPrices(lang: String, trips: List<Trip>): String =
        trips.take(19).joinToString("\n") { t ->
            "• ${t.inLang(lang).title} — €${formatPrice(t.price)}"
        }
}
