/*
 * Holds fixed UI text for six languages as parallel maps that share one set of keys, plus contact
 * constants that stay the same in every language. A screen passes a language code and a key to t,
 * which picks the table by code and reads the key, dropping to English and then to the key text
 * when either lookup misses. Language codes are shared by tables, isRtl and languageNames, so a
 * new language needs entries in all three. No state changes after the object is first built, so
 * lookups need no set-up call and no particular order.
 */
package com.calmeren.app.ui

/**
 * UI strings in all six languages. Lookups fall back to English, then to the key itself.
 */
object L10n {
    /**
     * A compile-time constant, so its text is inlined wherever it is read and callers see a change
     * only once they are rebuilt; it has no trailing slash, so anything joined to it must bring
     * its own.
     */
    const val SITE = "https://coralreef-excursions.example"
    /**
     * Digits only, with no plus sign, spaces or dashes, unlike WHATSAPP_DISPLAY.
     */
    const val WHATSAPP_NUMBER = "201000000000"
    /**
     * The same number as WHATSAPP_NUMBER, grouped with a plus sign and spaces for reading; nothing
     * derives one from the other, so a change must be made to both by hand.
     */
    const val WHATSAPP_DISPLAY = "+20 100 000 0000"
    /**
     * Kept outside the language tables, so it reads the same whatever language is chosen and t
     * never returns it.
     */
    const val BRAND = "Coral Reef Excursions"

    /**
     * English is the fallback table read by t, so every key used anywhere should exist here; a key
     * missing from both the chosen table and this one is shown to the user as its raw key text. In
     * mapOf a repeated key keeps only its last value, so a duplicate line would silently replace
     * an earlier translation.
     */
    private val en = mapOf(
        "tagline" to "Sea, safari and full-day trips in Hurghada",
        "welcome" to "Welcome",
        "searchHint" to "Search a trip",
        "cat_sea" to "Sea and island trips",
        "cat_safari" to "Safari and fun",
        "cat_fullday" to "Full-day trips",
        "cat_city" to "City tours",
        "allTrips" to "All trips",
        "seeAll" to "See all",
        "offers" to "Special offers",
        "offersEmpty" to "No offers published yet",
        "offersHint" to "Offers appear here once the admin dashboard publishes one.",
        "contact" to "Customer support",
        "contactHint" to "Bookings and questions on WhatsApp or phone.",
        "whatsapp" to "WhatsApp",
        "call" to "Call",
        "bookNow" to "Book now",
        "perPerson" to "per person",
        "duration" to "Duration",
        "departure" to "Departure",
        "returns" to "Return",
        "rating" to "Rating",
        "overview" to "Overview",
        "highlights" to "Highlights",
        "suits" to "Who it suits",
        "bring" to "What to bring",
        "included" to "Included",
        "notIncluded" to "Not included",
        "faq" to "Questions",
        "notAvailable" to "Not published yet",
        "placeholderNote" to "Operating details (duration, times, capacity, ratings) are not published by the company yet. They are managed from the admin dashboard, not invented by the app.",
        "back" to "Back",
        "home" to "Home",
        "trips" to "Trips",
        "results" to "trips",
        "noResults" to "No trips match your search",
        "language" to "Language",
        "from" to "from",
        "askWhatsapp" to "Ask about this trip",
        "info" to "Trip info",
        "adult_price" to "Adult price",
        "child_price" to "Child price",
        "activities" to "Activities",
        "nightSub" to "Shows, music and dinners by the sea after sunset.",
        "alerts" to "Get alerts",
        "requestTour" to "Request a tour",
    )

    /**
     * Arabic text is stored in logical order, and isRtl turns layouts right-to-left only for this
     * code. Any key left out of this map shows its English text inside an otherwise Arabic screen
     * instead of failing.
     */
    private val ar = mapOf(
        "tagline" to "رحلات البحر والسفاري واليوم الواحد في الغردقة",
        "welcome" to "أهلاً بيك",
        "searchHint" to "دوّر على رحلة",
        "cat_sea" to "رحلات البحر والجزر",
        "cat_safari" to "سفاري ومرح",
        "cat_fullday" to "رحلات يوم كامل",
        "cat_city" to "جولات المدينة",
        "allTrips" to "كل الرحلات",
        "seeAll" to "عرض الكل",
        "offers" to "عروض خاصة",
        "offersEmpty" to "مفيش عروض منشورة لسه",
        "offersHint" to "العروض تظهر هنا بعد ما تتضاف من لوحة الأدمن.",
        "contact" to "خدمة العملاء",
        "contactHint" to "الحجز والاستفسار على واتساب أو تليفون.",
        "whatsapp" to "واتساب",
        "call" to "اتصل",
        "bookNow" to "احجز دلوقتي",
        "perPerson" to "للفرد",
        "duration" to "مدة الرحلة",
        "departure" to "الانطلاق",
        "returns" to "العودة",
        "rating" to "التقييم",
        "overview" to "نظرة عامة",
        "highlights" to "أبرز النقاط",
        "suits" to "مناسبة لمين",
        "bring" to "إيه اللي تاخده معاك",
        "included" to "داخل السعر",
        "notIncluded" to "خارج السعر",
        "faq" to "أسئلة شائعة",
        "notAvailable" to "مش منشور لسه",
        "placeholderNote" to "بيانات التشغيل (المدة، المواعيد، الطاقة، التقييمات) مش منشورة من الشركة لسه. بتتدار من لوحة الأدمن، والتطبيق مش بيخترعها.",
        "back" to "رجوع",
        "home" to "الرئيسية",
        "trips" to "الرحلات",
        "results" to "رحلة",
        "noResults" to "مفيش رحلات مطابقة للبحث",
        "language" to "اللغة",
        "from" to "من",
        "askWhatsapp" to "اسأل عن الرحلة دي",
    )

    /**
     * In German, "results" and "trips" hold the same word, so their text alone does not show which
     * key a screen used.
     */
    private val de = mapOf(
        "tagline" to "Meer-, Safari- und Tagesausflüge in Hurghada",
        "welcome" to "Willkommen",
        "searchHint" to "Ausflug suchen",
        "cat_sea" to "Meer- und Inseltouren",
        "cat_safari" to "Safari und Spaß",
        "cat_fullday" to "Ganztagestouren",
        "cat_city" to "Stadttouren",
        "allTrips" to "Alle Ausflüge",
        "seeAll" to "Alle ansehen",
        "offers" to "Sonderangebote",
        "offersEmpty" to "Noch keine Angebote veröffentlicht",
        "offersHint" to "Angebote erscheinen hier, sobald sie im Admin-Bereich veröffentlicht werden.",
        "contact" to "Kundenservice",
        "contactHint" to "Buchung und Fragen per WhatsApp oder Telefon.",
        "whatsapp" to "WhatsApp",
        "call" to "Anrufen",
        "bookNow" to "Jetzt buchen",
        "perPerson" to "pro Person",
        "duration" to "Dauer",
        "departure" to "Abfahrt",
        "returns" to "Rückkehr",
        "rating" to "Bewertung",
        "overview" to "Überblick",
        "highlights" to "Highlights",
        "suits" to "Für wen geeignet",
        "bring" to "Was mitnehmen",
        "included" to "Inklusive",
        "notIncluded" to "Nicht inklusive",
        "faq" to "Fragen",
        "notAvailable" to "Noch nicht veröffentlicht",
        "placeholderNote" to "Betriebsdaten (Dauer, Zeiten, Kapazität, Bewertungen) sind noch nicht veröffentlicht. Sie werden im Admin-Bereich gepflegt, nicht von der App erfunden.",
        "back" to "Zurück",
        "home" to "Start",
        "trips" to "Ausflüge",
        "results" to "Ausflüge",
        "noResults" to "Keine passenden Ausflüge",
        "language" to "Sprache",
        "from" to "ab",
        "askWhatsapp" to "Zu diesem Ausflug fragen",
    )

    /**
     * Russian "results" is one fixed word form, used whatever number may appear beside it, since
     * no table holds plural rules.
     */
    private val ru = mapOf(
        "tagline" to "Морские, сафари и однодневные экскурсии в Хургаде",
        "welcome" to "Добро пожаловать",
        "searchHint" to "Найти экскурсию",
        "cat_sea" to "Морские и островные туры",
        "cat_safari" to "Сафари и развлечения",
        "cat_fullday" to "Туры на целый день",
        "cat_city" to "Городские туры",
        "allTrips" to "Все экскурсии",
        "seeAll" to "Смотреть все",
        "offers" to "Специальные предложения",
        "offersEmpty" to "Предложений пока нет",
        "offersHint" to "Предложения появятся здесь, когда их опубликуют в админ-панели.",
        "contact" to "Поддержка",
        "contactHint" to "Бронирование и вопросы в WhatsApp или по телефону.",
        "whatsapp" to "WhatsApp",
        "call" to "Позвонить",
        "bookNow" to "Забронировать",
        "perPerson" to "с человека",
        "duration" to "Длительность",
        "departure" to "Отправление",
        "returns" to "Возвращение",
        "rating" to "Рейтинг",
        "overview" to "Обзор",
        "highlights" to "Главное",
        "suits" to "Кому подходит",
        "bring" to "Что взять с собой",
        "included" to "Включено",
        "notIncluded" to "Не включено",
        "faq" to "Вопросы",
        "notAvailable" to "Пока не опубликовано",
        "placeholderNote" to "Рабочие данные (длительность, время, вместимость, рейтинги) компания пока не публиковала. Они ведутся в админ-панели, приложение их не придумывает.",
        "back" to "Назад",
        "home" to "Главная",
        "trips" to "Экскурсии",
        "results" to "экскурсий",
        "noResults" to "Ничего не найдено",
        "language" to "Язык",
        "from" to "от",
        "askWhatsapp" to "Спросить об этой экскурсии",
    )

    /**
     * The Czech keys must mirror English; a misspelled key here is not an error, it just leaves
     * the English value in use for the intended key.
     */
    private val cs = mapOf(
        "tagline" to "Mořské, safari a celodenní výlety v Hurghadě",
        "welcome" to "Vítejte",
        "searchHint" to "Hledat výlet",
        "cat_sea" to "Mořské a ostrovní výlety",
        "cat_safari" to "Safari a zábava",
        "cat_fullday" to "Celodenní výlety",
        "cat_city" to "Prohlídky města",
        "allTrips" to "Všechny výlety",
        "seeAll" to "Zobrazit vše",
        "offers" to "Speciální nabídky",
        "offersEmpty" to "Zatím žádné nabídky",
        "offersHint" to "Nabídky se zobrazí, jakmile je publikuje administrace.",
        "contact" to "Podpora",
        "contactHint" to "Rezervace a dotazy přes WhatsApp nebo telefon.",
        "whatsapp" to "WhatsApp",
        "call" to "Zavolat",
        "bookNow" to "Rezervovat",
        "perPerson" to "za osobu",
        "duration" to "Délka",
        "departure" to "Odjezd",
        "returns" to "Návrat",
        "rating" to "Hodnocení",
        "overview" to "Přehled",
        "highlights" to "Hlavní body",
        "suits" to "Pro koho",
        "bring" to "Co si vzít",
        "included" to "V ceně",
        "notIncluded" to "Není v ceně",
        "faq" to "Otázky",
        "notAvailable" to "Zatím nezveřejněno",
        "placeholderNote" to "Provozní údaje (délka, časy, kapacita, hodnocení) firma zatím nezveřejnila. Spravují se v administraci, aplikace si je nevymýšlí.",
        "back" to "Zpět",
        "home" to "Domů",
        "trips" to "Výlety",
        "results" to "výletů",
        "noResults" to "Žádný výlet nenalezen",
        "language" to "Jazyk",
        "from" to "od",
        "askWhatsapp" to "Zeptat se na tento výlet",
    )

    /**
     * The Polish table has the same keys as the others; "home" reads the same as in German, but
     * each table is looked up on its own, so this does not matter.
     */
    private val pl = mapOf(
        "tagline" to "Morskie, safari i całodniowe wycieczki w Hurghadzie",
        "welcome" to "Witamy",
        "searchHint" to "Szukaj wycieczki",
        "cat_sea" to "Wycieczki morskie i wyspy",
        "cat_safari" to "Safari i zabawa",
        "cat_fullday" to "Wycieczki całodniowe",
        "cat_city" to "Zwiedzanie miasta",
        "allTrips" to "Wszystkie wycieczki",
        "seeAll" to "Zobacz wszystkie",
        "offers" to "Oferty specjalne",
        "offersEmpty" to "Brak opublikowanych ofert",
        "offersHint" to "Oferty pojawią się tutaj, gdy zostaną opublikowane w panelu administratora.",
        "contact" to "Obsługa klienta",
        "contactHint" to "Rezerwacje i pytania przez WhatsApp lub telefon.",
        "whatsapp" to "WhatsApp",
        "call" to "Zadzwoń",
        "bookNow" to "Zarezerwuj",
        "perPerson" to "za osobę",
        "duration" to "Czas trwania",
        "departure" to "Wyjazd",
        "returns" to "Powrót",
        "rating" to "Ocena",
        "overview" to "Przegląd",
        "highlights" to "Najważniejsze",
        "suits" to "Dla kogo",
        "bring" to "Co zabrać",
        "included" to "W cenie",
        "notIncluded" to "Nie w cenie",
        "faq" to "Pytania",
        "notAvailable" to "Jeszcze nieopublikowane",
        "placeholderNote" to "Dane operacyjne (czas trwania, godziny, dostępność, oceny) nie zostały jeszcze opublikowane. Są zarządzane w panelu administratora, aplikacja ich nie wymyśla.",
        "back" to "Wstecz",
        "home" to "Start",
        "trips" to "Wycieczki",
        "results" to "wycieczek",
        "noResults" to "Brak pasujących wycieczek",
        "language" to "Język",
        "from" to "od",
        "askWhatsapp" to "Zapytaj o tę wycieczkę",
    )

    /**
     * Language codes are matched as exact strings, so a code such as "EN" or "en-US" finds no
     * table and every lookup for it returns English.
     */
    private val tables = mapOf("en" to en, "ar" to ar, "de" to de, "ru" to ru, "cs" to cs, "pl" to pl)

    /**
     * Gets its result in up to three steps. Example: t("de", "bookNow") gives "Jetzt buchen";
     * t("fr", "bookNow") finds no "fr" table, so the null goes to en and gives "Book now"; t("de",
     * "nope") misses in both and returns "nope". It never throws and never returns null, so a
     * missing translation shows up only as visible fallback text.
     */
    fun t(lang: String, key: String): String =
        tables[lang]?.get(key) ?: en[key] ?: key

    /**
     * Only the exact code "ar" counts as right-to-left; every other code, including unknown ones,
     * lays out left to right.
     */
    fun isRtl(lang: String) = lang == "ar"

    /**
     * Each language name is written in its own script and is not looked up through t, so the list
     * reads the same whatever language is active. mapOf keeps insertion order, so going through
     * this map yields the languages in the order written here, and its keys match the codes in
     * tables.
     */
    val languageNames = mapOf(
        "en" to "English",
        "ar" to "العربية",
        "de" to "Deutsch",
        "ru" to "Русский",
        "cs" to "Čeština",
        "pl" to "Polski",
    )
}
