{
  "ads_show_flag": "0",
  "All_hotlink": [
    {
      "AppName": "Demo Puzzle",
      "PackageName": "com.example.demopuzzle",
      "Logo": "http://127.0.0.1:8080/logo/demopuzzle.png",
      "PromoBanner": "http://127.0.0.1:8080/banner/demopuzzle.png",
      "ShortDiscription": "Demo Puzzle, an example app for testing."
    },
    {
      "AppName": "Demo Notes",
      "PackageName": "com.example.demonotes",
      "Logo": "http://127.0.0.1:8080/logo/demonotes.png",
      "PromoBanner": "http://127.0.0.1:8080/banner/demonotes.png",
      "ShortDiscription": "Demo Notes, an example app for testing."
    },
    {
      "AppName": "Demo Weather",
      "PackageName": "com.example.demoweather",
      "Logo": "http://127.0.0.1:8080/logo/demoweather.png",
      "PromoBanner": "http://127.0.0.1:8080/banner/demoweather.png",
      "ShortDiscription": "Demo Weather, an example app for testing."
    }
  ],
  "Accountwise_App": [
    {
      "AppName": "Demo Flashlight",
      "PackageName": "com.example.demoflashlight",
      "Logo": "http://127.0.0.1:8080/logo/demoflashlight.png",
      "PromoBanner": "http://127.0.0.1:8080/banner/demoflashlight.png",
      "ShortDiscription": "Demo Flashlight, an example app for testing."
    },
    {
      "AppName": "Demo Compass",
      "PackageName": "com.example.democompass",
      "Logo": "http://127.0.0.1:8080/logo/democompass.png",
      "PromoBanner": "http://127.0.0.1:8080/banner/democompass.png",
      "ShortDiscription": "Demo Compass, an example app for testing."
    }
  ],
  "Cross_platform_data": [
    {
      "AppName": "Demo Recipes",
      "PackageName": "com.example.demorecipes",
      "Logo": "http://127.0.0.1:8080/logo/demorecipes.png",
      "PromoBanner": "http://127.0.0.1:8080/banner/demorecipes.png",
      "ShortDiscription": "Demo Recipes, an example app for testing."
    },
    {
      "AppName": "Demo Timer",
      "PackageName": "com.example.demotimer",
      "Logo": "http://127.0.0.1:8080/logo/demotimer.png",
      "PromoBanner": "http://127.0.0.1:8080/banner/demotimer.png",
      "ShortDiscription": "Demo Timer, an example app for testing."
    }
  ]
}
